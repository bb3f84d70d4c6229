/*
 * Tells BackgroundUploadHandler whether a 4G connection is really 5G (non-standalone): the display
 * info's override type 3, 4 or 5 gives state 9, anything else 5.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final BackgroundUploadHandler handler;

    public NetworkTypeCallback(BackgroundUploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int override = info.getOverrideNetworkType();
        handler.setState(override == 3 || override == 4 || override == 5 ? 9 : 5);
    }
}
