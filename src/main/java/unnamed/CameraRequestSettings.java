/*
 * Keeps the latest camera2 control settings as one RequestValues snapshot in an atomic state cell,
 * and turns that snapshot into a CaptureRequest key-to-value map. update merges new values in with
 * a compare-and-set retry loop, so concurrent callers don't overwrite each other's fields.
 * buildRequestMap reads a single snapshot, so one map never mixes two updates. Fields that are
 * still null are left out of the map.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class CameraRequestSettings {
    /**
     * Starts with every field null, meaning nothing has been set yet.
     */
    public final MutableState state;

    public CameraRequestSettings() {
        MutableState state = StateUtils.createState(new RequestValues(null, null, null, null, null, null, null, null, null, null));
        this.state = state;
    }

    /**
     * A null argument keeps the stored value, so update can set or change a field but never clear
     * it back to null.
     */
    public static void update(CameraRequestSettings obj, AeMode aeMode, AfMode afMode, AwbMode awbMode, FlashMode flashMode,
                              List aeRegions, List afRegions, List awbRegions,
                              Boolean aeLock, Boolean lockFlag, Boolean awbLock, int mask) {
        // Each set bit in mask leaves the matching argument unset.
        AeMode aeModeArg = (mask & 1) != 0 ? null : aeMode;
        AfMode afModeArg = (mask & 2) != 0 ? null : afMode;
        AwbMode awbModeArg = (mask & 4) != 0 ? null : awbMode;
        FlashMode flashModeArg = (mask & 8) != 0 ? null : flashMode;
        // For example, mask 0x11 drops both aeMode and aeRegions, so both keep their stored values
        // whatever was passed.
        List aeRegionsArg = (mask & 0x10) != 0 ? null : aeRegions;
        List afRegionsArg = (mask & 0x20) != 0 ? null : afRegions;
        List awbRegionsArg = (mask & 0x40) != 0 ? null : awbRegions;
        Boolean aeLockArg = (mask & 0x80) != 0 ? null : aeLock;
        Boolean lockFlagArg = (mask & 0x100) != 0 ? null : lockFlag;
        Boolean awbLockArg = (mask & 0x200) != 0 ? null : awbLock;
        MutableState state = obj.state;
        AeMode aeMode2;
        AfMode afMode2;
        AwbMode awbMode2;
        FlashMode flashMode2;
        List aeRegions2;
        List afRegions2;
        List awbRegions2;
        Boolean aeLock2;
        Boolean lockFlag2;
        Boolean awbLock2;
        Object object;
        // Each try re-reads the state and recomputes the merge. If another thread replaced the
        // snapshot in between, compareAndSet fails and the loop retries against the newer one.
        do {
            object = state.value;
            RequestValues c = (RequestValues) object;
            aeMode2 = aeModeArg != null ? aeModeArg : c.aeMode;

            afMode2 = afModeArg != null ? afModeArg : c.afMode;

            awbMode2 = awbModeArg != null ? awbModeArg : c.awbMode;

            if (flashModeArg != null) {
                flashMode2 = flashModeArg;
            } else {
                flashMode2 = c.flashMode;
            }

            if (aeRegionsArg != null) {
                // An empty list is treated like no argument and keeps the stored regions, so
                // regions once set cannot be emptied through update.
                List list = (aeRegionsArg.isEmpty() ? null : aeRegionsArg);
                aeRegions2 = (list != null ? list : c.aeRegions);
            } else {
                aeRegions2 = c.aeRegions;
            }

            if (afRegionsArg != null) {
                List list2 = (afRegionsArg.isEmpty() ? null : afRegionsArg);
                afRegions2 = (list2 != null ? list2 : c.afRegions);
            } else {
                afRegions2 = c.afRegions;
            }

            if (awbRegionsArg != null) {
                List list3 = (awbRegionsArg.isEmpty() ? null : awbRegionsArg);
                awbRegions2 = (list3 != null ? list3 : c.awbRegions);
            } else {
                awbRegions2 = c.awbRegions;
            }

            aeLock2 = aeLockArg != null ? aeLockArg : c.aeLock;

            lockFlag2 = lockFlagArg != null ? lockFlagArg : c.lockFlag;

            awbLock2 = awbLockArg != null ? awbLockArg : c.awbLock;
        } while (!state.compareAndSet(object, new RequestValues(aeMode2, afMode2, awbMode2, flashMode2, aeRegions2, afRegions2, awbRegions2, aeLock2, lockFlag2, awbLock2)));
    }

    /**
     * Builds a new map on every call. Modes go in as their int value, regions as MeteringRectangle
     * arrays and locks as Booleans.
     */
    public final LinkedHashMap buildRequestMap() {
        RequestValues c = (RequestValues) this.state.value;
        // Throws NullPointerException if the state holds no snapshot; the constructor always
        // stores one.
        c.getClass();
        LinkedHashMap map = new LinkedHashMap();

        AeMode aeMode = c.aeMode;
        if (aeMode != null) {
            int i = aeMode.value;
            CaptureRequest.Key key = CaptureRequest.CONTROL_AE_MODE;
            key.getClass();
            map.put(key, i);
        }

        AfMode afMode = c.afMode;
        if (afMode != null) {
            int i2 = afMode.value;
            CaptureRequest.Key key2 = CaptureRequest.CONTROL_AF_MODE;
            key2.getClass();
            map.put(key2, i2);
        }

        AwbMode awbMode = c.awbMode;
        if (awbMode != null) {
            int i3 = awbMode.value;
            CaptureRequest.Key key3 = CaptureRequest.CONTROL_AWB_MODE;
            key3.getClass();
            map.put(key3, i3);
        }

        FlashMode flashMode = c.flashMode;
        if (flashMode != null) {
            int i4 = flashMode.value;
            CaptureRequest.Key key4 = CaptureRequest.FLASH_MODE;
            key4.getClass();
            map.put(key4, i4);
        }

        Collection collection = c.aeRegions;
        if (collection != null) {
            CaptureRequest.Key key5 = CaptureRequest.CONTROL_AE_REGIONS;
            key5.getClass();
            // A zero-length array argument makes toArray allocate one of the exact size with the
            // MeteringRectangle element type.
            map.put(key5, collection.toArray(new MeteringRectangle[0]));
        }

        Collection collection2 = c.afRegions;
        if (collection2 != null) {
            CaptureRequest.Key key6 = CaptureRequest.CONTROL_AF_REGIONS;
            key6.getClass();
            map.put(key6, collection2.toArray(new MeteringRectangle[0]));
        }

        Collection collection3 = c.awbRegions;
        if (collection3 != null) {
            CaptureRequest.Key key7 = CaptureRequest.CONTROL_AWB_REGIONS;
            key7.getClass();
            map.put(key7, collection3.toArray(new MeteringRectangle[0]));
        }

        Boolean bool = c.aeLock;
        if (bool != null) {
            CaptureRequest.Key key8 = CaptureRequest.CONTROL_AE_LOCK;
            key8.getClass();
            map.put(key8, bool);
        }

        Boolean bool2 = c.awbLock;
        if (bool2 != null) {
            CaptureRequest.Key key9 = CaptureRequest.CONTROL_AWB_LOCK;
            key9.getClass();
            map.put(key9, bool2);
        }

        return map;
    }
}
