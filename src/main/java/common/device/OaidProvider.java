package common.device;

import android.content.Context;

/**
 * The device's OAID, read once from the device's identifier service and kept.
 */
public class OaidProvider {
    private static final OaidProvider instance = new OaidProvider();

    private volatile String oaid;

    public static OaidProvider getInstance() {
        return instance;
    }

    /**
     * Never null: a device that gives no OAID gives an empty string.
     */
    public String getOaid(Context context) {
        // Not locked: two threads may both call the service, and the last write wins. Empty is
        // stored rather than null, so a device without an OAID is asked only once.
        if (oaid == null) {
            String value = OaidService.getOaid(context);
            oaid = value == null ? "" : value;
        }
        return oaid;
    }
}
