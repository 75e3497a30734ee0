/*
 * Forwards alert lookups and writes to an AlertDal created along with the facade, so one facade
 * holds one DAL until close is called.
 */
package br.com.fentanix.ionsupervisor.facade;

import br.com.fentanix.ionsupervisor.dal.AlertDal;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;
import br.com.fentanix.ionsupervisor.webapi.models.alerts.Alert;

import java.util.List;

public class AlertFacade extends BaseFacade {
    AlertDal alerts = new AlertDal();

    public void close() {
        if (alerts != null)
            alerts.close();
    }

    public Alert findAlert(int alertID, int userID, int companyID, Long companyTag) {
        return alerts.loadAlert(alertID, userID, companyID, companyTag);
    }

    /**
     * Returns the next pending alert for the user and company, as chosen by the DAL.
     */
    public Alert findLastAlert(int userCompanyID, int userID, int companyID) {
        return alerts.loadNextPendingAlert(userCompanyID, userID, companyID);
    }

    public void saveAlert(Alert alert) {
        alerts.saveAlert(alert);
    }

    /**
     * Saves one alert at a time; an empty list does nothing, and a failure partway leaves the
     * earlier alerts saved.
     */
    public void saveAlerts(List<Alert> alertList) {
        for(Alert alert : alertList) {
            saveAlert(alert);
        }
    }

    /**
     * Stores the alert's status, retry count and retry time through the DAL's updateAlert.
     */
    public void updateAlert(Alert alert) {
        alerts.updateAlert(alert);
    }
}
