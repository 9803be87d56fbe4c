package common.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the device's identifier service (a device, not rebuilt here): it gives the OAID
 * the device keeps in its secure settings, or null when it keeps none.
 */
public class OaidService {
    public static String getOaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "oaid");
    }
}
