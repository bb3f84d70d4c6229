/*
 * A value made on demand, kind picking which: 13 tells whether the DeviceStatusReporter's device is
 * a low-end one (the platform says it is a low-RAM device, or it has at most 3 GiB of memory), 14
 * is the LocationPlugin's map tile cache folder, made on first use. LazyValue calls it once; get
 * computes it again on each call.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

public final class ValueSupplier implements Callback {
    public final int kind;
    public final Object owner;

    public ValueSupplier(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public Object get() {
        switch (kind) {
            case 13: {
                Context context = ((DeviceStatusReporter) owner).context;
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (manager == null) {
                    return Boolean.FALSE;
                }
                ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(memory);
                return manager.isLowRamDevice() || (memory.totalMem > 0 && memory.totalMem <= (3L << 30));
            }
            default: {
                File folder = new File(((LocationPlugin) owner).activity.getCacheDir(), "map_tiles");
                folder.mkdirs();
                return folder;
            }
        }
    }

    @Override
    public Object call() {
        return get();
    }
}
