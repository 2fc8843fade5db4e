/*
 * Shows the fixed drawable set in a grid. Tapping a cell sets that image as the background of the
 * activity's container view, and a cell's menu offers to share the drawable. initGrid registers
 * the fragment as its own OnItemAddedListener, so onItemClick reaches onBackgroundAdded here
 * unless setOnItemAddedListener is later given another listener. Sharing builds an
 * android.resource Uri from the resource name.
 */
package nordatra.bakraeid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;

public class ImageFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        OnListButtonClick,
        ItemDialog.OnItemAddedListener {

    /**
     * Same drawables in the same order as BackgroundDialog; both the click position and the menu
     * tag index into this array.
     */
    private int[] images = {R.drawable.im1, R.drawable.im2, R.drawable.im3, R.drawable.im4, R.drawable.im5,
            R.drawable.im6, R.drawable.im7};
    private View rootView;
    ItemDialog.OnItemAddedListener onItemAddedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.images_fragment, container, false);
        initGrid();
        return rootView;
    }

    private void initGrid() {

        GridView gridView = (GridView) rootView.findViewById(R.id.item_grid);
        // The two-argument constructor leaves isDialog false, so each cell shows its menu button
        // tagged with its position.
        GridAdapter adapter = new GridAdapter(getActivity(), images);
        adapter.setOnMenuItemClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        setOnItemAddedListener(this);
    }

    public void setOnItemAddedListener(ItemDialog.OnItemAddedListener onItemAddedListener) {

        this.onItemAddedListener = onItemAddedListener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Null only if setOnItemAddedListener was later called with null, since initGrid sets it
        // to this fragment.
        if (onItemAddedListener != null) {
            onItemAddedListener.onBackgroundAdded(BitmapFactory.decodeResource(getResources(), images[i]));
        }
    }


    @Override
    public void onListMenuItemClicked(final View v) {
        final PopupMenu popupMenu = new PopupMenu(getActivity().getApplicationContext(), v);
        popupMenu.getMenuInflater().inflate(R.menu.text_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.share:

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The tag is the cell position set by GridAdapter, so position 2 shares
                        // im3.
                        int img = images[Integer.parseInt(v.getTag().toString())];
                        String imagePath = "android.resource://" + getResources().getResourceName(img).replace(":","/");
                        Uri imageUri = Uri.parse(imagePath);
                        intent.setType("image/png");  // this may vary according to the file type,
                        //like in case of pdf use "application/pdf".
                        intent.putExtra(Intent.EXTRA_STREAM,imageUri);
                        startActivity(Intent.createChooser(intent, "Share"));

                        break;

                }

                return true;
            }
        });
    }

    @Override
    public void onBitmapAdded(Bitmap bitmap) {

    }

    @Override
    public void onTextColorChanged(int color) {

    }

    @Override
    public void onBackgroundAdded(Bitmap bitmap) {

        // The background is set on the activity's container view, not on this fragment's own
        // layout.
        getActivity().findViewById(R.id.container).setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void onTextAdded(String text) {

    }
}
