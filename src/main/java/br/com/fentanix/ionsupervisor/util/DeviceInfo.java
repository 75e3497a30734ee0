/*
 * Returns the DeviceIdentifier value for the application instance, turned into a string.
 */
package br.com.fentanix.ionsupervisor.util;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.libraries.ionutilities.device.DeviceIdentifier;

public class DeviceInfo {

    public static String getDeviceId(){

        String uniqueID = DeviceIdentifier.getDeviceId(IonApplication.getInstance()).toString();

        return uniqueID;
    }
}
