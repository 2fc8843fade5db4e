/*
 * Stand-in for the sticker library's StickerView, which no registry here serves: only the listener
 * type that EditorFragment implements.
 */
package com.xiaopo.flying.sticker;

import android.support.annotation.NonNull;

/**
 * A plain class here; the library's StickerView is a FrameLayout.
 */
public class StickerView {

    public interface OnStickerOperationListener {

        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
