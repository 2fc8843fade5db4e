/*
 * Dialog that shows a grid of sticker drawables; tapping one decodes it into a Bitmap, passes it
 * to ItemDialog's onItemAdded and closes the dialog.
 */
package nordatra.bakraeid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class StickerInputDialog extends ItemDialog implements AdapterView.OnItemClickListener
{

    /**
     * Grid position i maps to STICKERS[i], so the grid is built from this same array in this
     * order.
     */
    public final int[] STICKERS = {R.drawable.s1,R.drawable.s2,R.drawable.s3,R.drawable.s4,R.drawable.s5,R.drawable.s6,R.drawable.s8,R.drawable.s9,R.drawable.s10,R.drawable.s11,R.drawable.s13,R.drawable.s14,R.drawable.s18,R.drawable.s19,R.drawable.s20,R.drawable.s20,R.drawable.s21};

    public StickerInputDialog(@NonNull Context context) {
        super(context,R.layout.sticker_layout);
        GridView gridView = (GridView)findViewById(R.id.sticker_grid);
        gridView.setAdapter(new GridAdapter(getContext(),STICKERS,true));
        gridView.setOnItemClickListener(this);
    }

    /**
     * Forwards the listener to ItemDialog's setOnItemAddedListener.
     */
    public void setOnStickerAddedListener(ItemDialog.OnItemAddedListener onItemAddedListener){
        super.setOnItemAddedListener(onItemAddedListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Decoded at the resource's full size, without subsampling.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),STICKERS[i]);
        onItemAdded(bitmap);
        dismiss();
    }
}
