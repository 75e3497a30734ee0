package br.com.fentanix.ionsupervisor.webapi.models.sync.devices;

/**
 * Body of the cancel call for an update file that is still being built.
 */
public class CancelUpdateFileBuildModel {

    private String fileID;

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }
}
