/*
 * Base for the app's dialogs: it sets a layout as content and holds one OnItemAddedListener, which
 * subclasses notify through onItemAdded, onBackgroundAdded and onTextAdded. All three setters
 * write the same field, so the last call wins. The two-argument constructor uses a fullscreen
 * device theme with a transparent window; the three-argument one keeps the default dialog theme
 * and makes the window transparent only when the flag is false.
 */
package nordatra.bakraeid;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;

public class ItemDialog extends Dialog {

    /**
     * Shared by all three setters; when it is null, each notify method does nothing.
     */
    private OnItemAddedListener onItemAddedListener;

    public ItemDialog(@NonNull Context context, @NonNull int layoutID) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        this.setContentView(layoutID);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ItemDialog(@NonNull Context context, @NonNull int layoutID, boolean noTransParent) {
        super(context);
        this.setContentView(layoutID);
        if (!noTransParent) {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected void setOnItemAddedListener(OnItemAddedListener onItemAddedListener) {

        this.onItemAddedListener = onItemAddedListener;
    }

    protected void setOnBackgroundAddedListener(OnItemAddedListener onBackgroundAddedListener) {

        this.onItemAddedListener = onBackgroundAddedListener;
    }

    protected void onItemAdded(Bitmap image) {

        if (onItemAddedListener != null) {
            onItemAddedListener.onBitmapAdded(image);
        }
    }

    protected void onBackgroundAdded(Bitmap background) {
        if (onItemAddedListener != null) {
            onItemAddedListener.onBackgroundAdded(background);
        }
    }

    protected void setOnTextAddedListener(OnItemAddedListener onTextAddedListener) {

        this.onItemAddedListener = onTextAddedListener;
    }

    protected void onTextAdded(String text) {

        if (onItemAddedListener != null) {
            onItemAddedListener.onTextAdded(text);
        }
    }

    /**
     * Callbacks from the dialogs back to their host; a host implements all four methods even if it
     * uses only some.
     */
    interface OnItemAddedListener {

        void onBitmapAdded(Bitmap bitmap);

        void onTextColorChanged(int color);

        void onBackgroundAdded(Bitmap bg);

        void onTextAdded(String text);
    }
}
