/*
 * Carries one attachment's metadata and download URL between the JSON read and written by Gson and
 * the app; each field has a getter and, except the attachment flag, a setter, with no logic of its
 * own.
 */
package br.com.fentanix.ionsupervisor.entity.system.messages;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a message, mapped by Gson with capitalised JSON names.
 */
public class MessageAttachment extends EntityBase {

    /**
     * Gson reads and writes these capitalised keys, so renaming a Java field keeps the JSON
     * unchanged, while changing an annotation value stops that field from matching its key.
     */
    @SerializedName("AttachmentID")
    private String attachmentID;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("FileExtension")
    private String fileExtension;
    /**
     * A primitive long, so it stays 0 when the JSON has no FileSize; no unit is stated here.
     */
    @SerializedName("FileSize")
    private long fileSize;
    @SerializedName("FileURL")
    private String fileURL;
    /**
     * False for files embedded in the message body rather than attached to it.
     */
    @SerializedName("IsAttachment")
    private boolean attachment;

    public String getAttachmentID() {
        return attachmentID;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileURL() {
        return fileURL;
    }

    public boolean isAttachment() {
        return attachment;
    }

    public void setAttachmentID(String attachmentID) {
        this.attachmentID = attachmentID;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }
}
