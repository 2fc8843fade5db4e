/*
 * Shows the fixed set of drawable backgrounds in a grid and reports the tapped one to ItemDialog's
 * listener as a decoded Bitmap, then closes. The two-argument constructor builds the same grid but
 * shows a title, sets a framed window background, and uses ItemDialog's default-theme constructor
 * instead of the fullscreen one.
 */
package nordatra.bakraeid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class BackgroundDialog extends ItemDialog implements AdapterView.OnItemClickListener {

    /**
     * Grid positions index straight into this array, so its order is both the order shown and the
     * resource decoded on click.
     */
    private int[] images = {R.drawable.im1, R.drawable.im2, R.drawable.im3, R.drawable.im4, R.drawable.im5,
            R.drawable.im6, R.drawable.im7,};
    private boolean isBackgroundSelectorForApp = false;

    public BackgroundDialog(@NonNull Context context) {
        super(context, R.layout.images_fragment);

        GridView gridView = (GridView) this.findViewById(R.id.item_grid);
        // The true flag is GridAdapter's dialog mode, which hides each cell's menu button.
        GridAdapter adapter = new GridAdapter(this.getContext(), images, true);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

    }

    public BackgroundDialog(@NonNull Context context, boolean isBackgroundSelectorForApp) {
        // The flag reaches ItemDialog as noTransParent, so passing true keeps the window's default
        // background instead of making it transparent.
        super(context, R.layout.images_fragment, isBackgroundSelectorForApp);

        GridView gridView = (GridView) this.findViewById(R.id.item_grid);
        GridAdapter adapter = new GridAdapter(this.getContext(), images, true);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        this.findViewById(R.id.title_text).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.title_text)).setText("Select Background For App");
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        this.isBackgroundSelectorForApp = isBackgroundSelectorForApp;
    }

    @Override
    public void setOnBackgroundAddedListener(OnItemAddedListener onBackgroundAddedListener) {
        super.setOnBackgroundAddedListener(onBackgroundAddedListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The tapped position picks the resource, so position 2 decodes im3.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), images[position]);
        super.onBackgroundAdded(bitmap);
        dismiss();

    }

}
