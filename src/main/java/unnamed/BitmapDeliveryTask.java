/*
 * Runnable that passes a bitmap and its display target to a listener's onBitmap when run.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapDeliveryTask implements Runnable {

    public final int kind;

    public final BitmapListener listener;

    public final Bitmap bitmap;

    public final DisplayTarget target;

    /**
     * No argument is checked here; a null listener fails only once run is called.
     */
    public BitmapDeliveryTask(BitmapListener listener, Bitmap bitmap, DisplayTarget target, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.bitmap = bitmap;
        this.target = target;
    }


    @Override
    public final void run() {
        int kind1 = this.kind;
        DisplayTarget displayImage2 = this.target;
        Bitmap bitmap = this.bitmap;
        BitmapListener load = this.listener;
        // Both branches make the same call, so the outcome does not depend on kind, negatives
        // included.
        switch (kind1) {
            case 0:
                load.onBitmap(bitmap, displayImage2);
                return;
            default:
                load.onBitmap(bitmap, displayImage2);
                return;
        }
    }
}
