/*
 * Holds the stored metadata of one image as plain get/set properties. It also builds the image's
 * file location from the shared images directory and the image ID.
 */
package br.com.fentanix.ionsupervisor.entity.system.images;

import br.com.fentanix.ionsupervisor.entity.EntityBase;
import br.com.fentanix.ionsupervisor.util.FileUtil;

public class ImageData extends EntityBase {

    private String attributes;
    private String imageID;
    private String name;
    private String srcID;
    private String status;

    public String getAttributes() {
        return attributes;
    }

    public String getImageID() {
        return imageID;
    }

    public String getName() {
        return name;
    }

    /**
     * Built on every call as the images directory, a slash, then the image ID. With a null ID the
     * path ends in the text "null", and nothing checks that the file exists.
     */
    public String getPath() {
        return FileUtil.getImagesDir() + "/" + getImageID();
    }

    public String getSrcID() {
        return srcID;
    }

    public String getStatus() {
        return status;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrcID(String srcID) {
        this.srcID = srcID;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
