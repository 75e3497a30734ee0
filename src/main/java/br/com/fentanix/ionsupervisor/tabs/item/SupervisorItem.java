/*
 * List item for a supervisor with type 1 that tells the checkable list it cannot be selected. It
 * carries region, city and zone ids plus a sequence, all set after construction. Equality, hash
 * and text all come from the wrapped supervisor.
 */
package br.com.fentanix.ionsupervisor.tabs.item;

import br.com.fentanix.ionsupervisor.adapter2.CheckableListAdapter;
import br.com.fentanix.ionsupervisor.entity.Supervisor;

public class SupervisorItem extends SelectableItem implements CheckableListAdapter.NonSelectable {
    /**
     * Stays -1 until its setter gives a value.
     */
    private int regionId = -1;
    private int cityId = -1;
    private int zoneId = -1;
    private int sequence;

    private Supervisor supervisor;

    public SupervisorItem(Supervisor supervisor) {
        this.supervisor = supervisor;
        this.type = 1;
    }

    @Override
    public boolean isSelectionDisabled() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (!(o instanceof SupervisorItem))
            return false;

        // Only the supervisors are compared, so the ids and the sequence are ignored; two items
        // for the same supervisor are equal and hash alike.
        return getSupervisor().equals(((SupervisorItem) o).getSupervisor());
    }

    @Override
    public int hashCode() {
        return supervisor == null ? 0 : supervisor.hashCode();
    }

    public int getRegionId() {
        return regionId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public int getSequence() {
        return sequence;
    }

    public Supervisor getSupervisor() {
        return supervisor;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return getSupervisor().toString();
    }
}
