/*
 * Gives access to image records of one company database through an ImageEngine opened for the
 * given token and company; close releases the engine.
 */
package br.com.fentanix.ionsupervisor.facade;

import br.com.fentanix.ionsupervisor.dal.ImageEngine;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.images.ImageData;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

import java.util.ArrayList;

public class ImageFacade extends BaseFacade {
    ImageEngine images;

    public ImageFacade(IonToken token, IonCompanyEntry company) {
        images = new ImageEngine(token, company);
    }

    public void close() {
        if (images != null)
            images.close();
    }

    /**
     * Images are selected by a numeric type and an identifier string.
     */
    public ArrayList<ImageData> getImages(Integer imageType, String identifier) {
        return images.loadImages(imageType, identifier);
    }

    public int count() {
        return images.count();
    }

    public void saveImage(ImageData image) {
        images.save(image);
    }
}
