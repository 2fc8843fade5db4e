/*
 * Drives the editing screen: a StickerLayout called drawing_space that receives backgrounds, text
 * and photos, plus a toolbar whose buttons open the dialogs and pickers that feed it. The fragment
 * registers itself as each dialog's listener, so results come back through the OnItemAddedListener
 * callbacks and are applied to the layout. Photos come from an external picker through
 * onActivityResult and a temp file on external storage. After a background change or a save, an
 * interstitial ad is shown if one is loaded, and a new one is then requested.
 */
package nordatra.bakraeid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EditorFragment extends Fragment implements
        ItemDialog.OnItemAddedListener,
        StickerView.OnStickerOperationListener,
        ItemStateChangeListener,
        View.OnClickListener {

    /**
     * Inflated layout, kept for later lookups; every callback that touches drawing_space relies on
     * onCreateView having run first.
     */
    View rootView;
    /**
     * After each show, loadIntAd replaces this with a new instance and loads it.
     */
    InterstitialAd interstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.editor_layout, container, false);

        interstitialAd = new InterstitialAd(rootView.getContext());
        interstitialAd.setAdUnitId(getString(R.string.int_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        initLayout();
        loadIntAd();
        return rootView;
    }

    private void loadIntAd() {
        interstitialAd = new InterstitialAd(rootView.getContext());
        interstitialAd.setAdUnitId(getString(R.string.int_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * All five toolbar buttons share onClick, which tells them apart by view id.
     */
    private void initLayout() {
        ImageView addbackground = ((ImageView) rootView.findViewById(R.id.add_background));
        ImageView add_photo = ((ImageView) rootView.findViewById(R.id.add_photo));
        ImageView add_text = ((ImageView) rootView.findViewById(R.id.add_text));
        ImageView save = ((ImageView) rootView.findViewById(R.id.save));
        ImageView stickers = (ImageView) rootView.findViewById(R.id.add_sticker);

        addbackground.setOnClickListener(this);
        add_photo.setOnClickListener(this);
        add_text.setOnClickListener(this);
        save.setOnClickListener(this);
        stickers.setOnClickListener(this);
    }

    /**
     * The picker is asked to crop and write its result to the temp file. onActivityResult reads
     * that file, or the returned Intent's Uri when the picker wrote nothing there.
     */
    private void startPhotoPickIntent() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra("crop", "true");
        // Temp file Uri from getTempFile, which creates the file before the picker is started.
        photoPickerIntent.putExtra("output", this.getTempUri());
        photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(photoPickerIntent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any OK result is read from the temp file, deleted so the next pick can't read it again,
        // or else from the returned Uri. A cancelled pick adds nothing.
        if (resultCode == Activity.RESULT_OK) {
            File tempFile = getTempFile();
            // Decoding returns null when the picker left the file empty, and that null is what
            // triggers the Uri fallback below.
            Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            tempFile.delete();
            if (bitmap == null && data != null && data.getData() != null) {
                try {
                    // If the Uri cannot be opened, the exception is ignored and bitmap stays null,
                    // so nothing is added.
                    bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(data.getData()));
                } catch (FileNotFoundException e) {
                }
            }
            // Picked photos go in at their decoded size, while onBitmapAdded forces 128x128.
            if (bitmap != null) {
                ((StickerLayout) rootView.findViewById(R.id.drawing_space))
                        .addImageSticker(bitmap);
            }
        }
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    //  Create a Temp File Object
    private File getTempFile() {
        // Fixed name at the external storage root, so every pick reuses the same path.
        // createNewFile does nothing if the file exists, and its IOException is ignored.
        File f = new File(Environment.getExternalStorageDirectory(), Constants.TMP_FILE_NAME);
        try {
            f.createNewFile();
        } catch (IOException e) {
        }
        return f;
    }

    @Override
    public void onItemColorChanged(int color) {

    }

    @Override
    public void onBitmapAdded(Bitmap bitmap) {
        // Every bitmap is forced to 128 by 128 pixels without filtering and without keeping its
        // aspect ratio, so a 400x200 image becomes 128x128.
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 128, 128, false);
        ((StickerLayout) rootView.findViewById(R.id.drawing_space))
                .addImageSticker(bitmap1);
    }

    @Override
    public void onTextColorChanged(int color) {

    }

    @Override
    public void onBackgroundAdded(Bitmap bitmap) {
        // The bitmap is set as the view's background, which stretches it to the view's bounds.
        rootView.findViewById(R.id.drawing_space)
                .setBackground(new BitmapDrawable(getResources(), bitmap));
        // An ad that is not yet loaded is skipped; once one is shown, loadIntAd requests the next
        // so a later background or save can show it.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            loadIntAd();
        }
    }

    @Override
    public void onTextAdded(String text) {

        ((StickerLayout) rootView.findViewById(R.id.drawing_space))
                .addTextSticker(text);
    }

    /**
     * The sticker callbacks only satisfy StickerView.OnStickerOperationListener and do nothing.
     */
    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_background:
                // Each tap builds a new dialog bound to this fragment; the one-argument
                // constructor gives the transparent fullscreen style.
                BackgroundDialog backgroundDialog = new BackgroundDialog(getActivity());
                backgroundDialog.setOnBackgroundAddedListener(this);
                backgroundDialog.show();
                break;

            case R.id.add_photo:
                this.startPhotoPickIntent();
                break;

            case R.id.add_text:
                AddTextDialog addTextDialog = new AddTextDialog(getActivity());
                addTextDialog.setOnTextAddedListener(this);
                addTextDialog.show();
                break;

            case R.id.save:
                ((StickerLayout) rootView.findViewById(R.id.drawing_space)).setLocked(true);
                new Save(rootView.findViewById(R.id.drawing_space), 512, 512).execute();
                // This check runs right after execute returns.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                    loadIntAd();
                }
                break;
            case R.id.add_sticker:
                StickerInputDialog inputDialog = new StickerInputDialog(getActivity());
                // This fragment is registered as the listener for the sticker dialog.
                inputDialog.setOnStickerAddedListener(this);
                inputDialog.show();
                break;
        }

    }
}
