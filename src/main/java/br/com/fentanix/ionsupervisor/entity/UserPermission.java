/*
 * Describes one permission entry: its type, module number, id and whether it is granted. Only the
 * constructor assigns the fields and the class has no setters, so the values stay as built.
 */
package br.com.fentanix.ionsupervisor.entity;

public class UserPermission extends EntityBase {
    private String permissionType;
    private int permissionModule;
    private String permissionID;
    private boolean permissionGranted;

    public UserPermission(String permissionType, int permissionModule, String permissionID, boolean permissionGranted) {
        this.permissionType = permissionType;
        this.permissionModule = permissionModule;
        this.permissionID = permissionID;
        this.permissionGranted = permissionGranted;
    }

    public String getPermissionID() {
        return permissionID;
    }

    public int getPermissionModule() {
        return permissionModule;
    }

    public String getPermissionType() {
        return permissionType;
    }

    /**
     * Returns the flag exactly as passed to the constructor.
     */
    public boolean isPermissionGranted() {
        return permissionGranted;
    }
}
