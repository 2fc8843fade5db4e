/*
 * Stand-in for the sticker library's StickerLayout, which no registry here serves: a FrameLayout
 * that adds each sticker as a child view it draws, and that a touch drags while it is unlocked.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StickerLayout extends FrameLayout implements View.OnTouchListener {

    private boolean locked;
    private float lastX, lastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImageSticker(Bitmap bitmap) {
        ImageView sticker = new ImageView(getContext());
        sticker.setImageBitmap(bitmap);
        addSticker(sticker);
    }

    public void addTextSticker(String text) {
        TextView sticker = new TextView(getContext());
        sticker.setText(text);
        sticker.setTextColor(Color.BLACK);
        sticker.setTextSize(24);
        addSticker(sticker);
    }

    private void addSticker(View sticker) {
        sticker.setOnTouchListener(this);
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onTouch(View sticker, MotionEvent event) {
        if (locked) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            sticker.setTranslationX(sticker.getTranslationX() + event.getRawX() - lastX);
            sticker.setTranslationY(sticker.getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
