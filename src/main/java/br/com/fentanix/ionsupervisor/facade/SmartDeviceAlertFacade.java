/*
 * Reads and saves locally stored smart-device alerts of one company through a
 * SmartDeviceAlertEngine that lives until close is called.
 */
package br.com.fentanix.ionsupervisor.facade;

import br.com.fentanix.ionsupervisor.dal.SmartDeviceAlertEngine;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.alerts.LocalSmartDeviceAlert;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

public class SmartDeviceAlertFacade extends BaseFacade {
    SmartDeviceAlertEngine alerts;
    public SmartDeviceAlertFacade(IonToken existingToken, IonCompanyEntry company) {
        alerts = new SmartDeviceAlertEngine(existingToken, company);
    }

    public void close() {
        if (alerts != null)
            alerts.close();
    }

    /**
     * Returns the next local alert the engine yields.
     */
    public LocalSmartDeviceAlert getLocalAlert() {
        return alerts.nextLocalAlert();
    }

    public void saveAlert(LocalSmartDeviceAlert alert) {
        alerts.saveAlert(alert);
    }
}
