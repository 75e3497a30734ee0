/*
 * Carries a denial of an appointment: its string ID and a note.
 */
package br.com.fentanix.ionsupervisor.webapi.models.supervisor;

public class AppointmentDenyModel {

    /**
     * Public, so code can read or write it directly and bypass the accessors below.
     */
    public String id;
    public String obs;

    public String getId() {
        return id;
    }

    public String getObs() {
        return obs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }
}
