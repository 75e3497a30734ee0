package br.com.fentanix.ionsupervisor.dal;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.images.ImageData;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;

import java.io.File;
import java.util.ArrayList;

/**
 * Data access for one company's image library, the IONS_IMAGES table that the update files bring
 * into the company database. Each row is one image file and its processing status: FN to download,
 * DW downloaded, EX to delete, ED deleted. close() must be called when done so pending work is
 * committed.
 */
public class ImageEngine {

    DatabaseSession database;

    public ImageEngine(IonToken token, IonCompanyEntry companyEntry) {
        File databasePath = DatabasePaths.getDatabaseFile(IonApplication.getInstance(), companyEntry.getDatabaseEntry().getDatabaseName());
        database = new DatabaseSession(databasePath.toString());
        database.getDatabase();
    }

    private ImageData fillImage(CursorWrapper cursor, ImageData image) {
        image.setImageID(cursor.getStringByName("IMAGE_ID"));
        image.setSrcID(cursor.getStringByName("SRC_ID"));
        image.setName(cursor.getStringByName("NAME"));
        image.setAttributes(cursor.getStringByName("ATTRIBUTES"));
        image.setStatus(cursor.getStringByName("STATUS"));
        return image;
    }

    public void close() {
        if (database != null) database.commitAndClose();
    }

    /**
     * Lists the images with the given status. A null image type lists every type.
     */
    public ArrayList<ImageData> loadImages(Integer imageType, String status) {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql("SELECT IMAGE_ID, SRC_ID, NAME, ATTRIBUTES, STATUS FROM IONS_IMAGES WHERE (:image_type IS NULL OR IMAGE_TYPE = :image_type) AND STATUS = :status ORDER BY IMAGE_ID");
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "image_type", imageType));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "status", status));
        CursorWrapper cursor = database.wrapQuery(queryStatement);
        ArrayList<ImageData> images = new ArrayList<ImageData>();
        while (cursor.moveToNextOrFirst()) {
            images.add(fillImage(cursor, new ImageData()));
        }
        cursor.close();
        return images;
    }

    /**
     * Counts every image of the library, whatever its status.
     */
    public int count() {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql("SELECT COUNT(*) FROM IONS_IMAGES");
        return queryStatement.executeInt();
    }

    /**
     * Only the status changes; the row is matched by IMAGE_ID.
     */
    public void save(ImageData image) {
        QueryStatement queryStatement = database.newQuery();
        queryStatement.setSql("UPDATE IONS_IMAGES SET STATUS = :status WHERE IMAGE_ID = :image_id");
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "status", image.getStatus()));
        queryStatement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "image_id", image.getImageID()));
        queryStatement.executeUpdate();
    }
}
