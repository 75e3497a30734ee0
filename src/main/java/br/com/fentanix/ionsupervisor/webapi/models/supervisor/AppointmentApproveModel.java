/*
 * Carries a supervisor's approval of an appointment identified by a string ID, with a note and two
 * flags. Both flags default to false when not set.
 */
package br.com.fentanix.ionsupervisor.webapi.models.supervisor;

public class AppointmentApproveModel {

    private String id;
    /**
     * Primitive boolean, so an absent value cannot be told apart from an explicit false.
     */
    private boolean ignoreCoordinates;
    private boolean ignoreSequence;
    private String obs;

    public String getId() {
        return id;
    }

    public String getObs() {
        return obs;
    }

    public boolean isIgnoreCoordinates() {
        return ignoreCoordinates;
    }

    public boolean isIgnoreSequence() {
        return ignoreSequence;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIgnoreCoordinates(boolean ignoreCoordinates) {
        this.ignoreCoordinates = ignoreCoordinates;
    }

    public void setIgnoreSequence(boolean ignoreSequence) {
        this.ignoreSequence = ignoreSequence;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }
}
