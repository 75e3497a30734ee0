package br.com.fentanix.libraries.ionutilities.device;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Identifies this device to the servers
 *
 */
public class DeviceIdentifier {

    private static UUID deviceId;

    /**
     * Returns a UUID derived from the device's ANDROID_ID, so it stays the same for this app on
     * this device. It is computed on the first call and kept for the life of the process.
     */
    public static synchronized UUID getDeviceId(Context context) {
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        }
        return deviceId;
    }
}
