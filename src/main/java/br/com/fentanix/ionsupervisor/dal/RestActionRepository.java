/*
 * Stores the queue of REST commands for a company in that company's local database and reads it
 * back one action at a time. The constructor opens the session, and close must be called to commit
 * what the other methods wrote. All SQL except the bound values comes from asset files in the
 * RestScheduler folder. A caller can check hasActionEnqueued before addAction, take work with
 * nextPendingAction, record the outcome with updateAction and prune with deleteObsoleteActions.
 */
package br.com.fentanix.ionsupervisor.dal;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.rest.RestAction;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;

import java.io.File;

public class RestActionRepository {

    /**
     * Shared by every method of this instance; it is opened in the constructor and committed and
     * closed by close.
     */
    DatabaseSession database;

    /**
     * The database file is found from the company's database name through DatabasePaths; the token
     * argument is not used in building the session.
     */
    public RestActionRepository(IonToken token, IonCompanyEntry company) {

        IonApplication app = IonApplication.getInstance();
        File databaseFile = DatabasePaths.getDatabaseFile(app, company.getDatabaseEntry().getDatabaseName());

        this.database = new DatabaseSession(databaseFile.toString());
        this.database.getDatabase();
    }

    public void close() {
        if (database != null) database.commitAndClose();
    }

    public void deleteObsoleteActions() {
        QueryStatement statement = database.newQuery();
        statement.setSql(FileUtil.readAssetFile(
                new String[] { "SQL", "System", "RestScheduler" },
                "DeleteObsoleteActions.sql"
        ));
        statement.execute();
    }

    /**
     * Passes the current time in milliseconds as NEXT_RETRY_TIME and reads only the first row the
     * asset query returns; it returns null when no row comes back.
     */
    public RestAction nextPendingAction() {
        QueryStatement statement = database.newQuery();
        statement.setSql(FileUtil.readAssetFile(
                new String[] { "SQL", "System", "RestScheduler" },
                "NextPendingAction.sql"
        ));

        statement.params.add(database.newParamWith(
                QueryParam.ParamType.NUMBER,
                "NEXT_RETRY_TIME",
                System.currentTimeMillis()
        ));

        RestAction action = null;

        CursorWrapper cursor = database.wrapQuery(statement);
        if (cursor.moveToNextOrFirst()) {

            action = new RestAction();
            action.setSequence(cursor.getIntByName("SEQUENCE"));
            action.setActionID(cursor.getStringByName("ACTION_ID"));
            action.setCustomerID(cursor.getIntByName("CUSTOMER_ID"));
            action.setCompanyID(cursor.getIntByName("COMPANY_ID"));
            action.setUserID(cursor.getIntByName("USER_ID"));
            action.setProductID(cursor.getIntByName("PRODUCT_ID"));
            action.setDeviceID(cursor.getStringByName("DEVICE_ID"));
            action.setCommandID(cursor.getStringByName("COMMAND_ID"));
            action.setCommandData(cursor.getStringByName("COMMAND_DATA"));
            // The stored STATUS text is turned back into the enum through getStatusForID, the
            // reverse of the getId call used when saving.
            action.setStatus(RestAction.RestActionStatus.getStatusForID(cursor.getStringByName("STATUS")));
            action.setRetryCount(cursor.getIntByName("RETRY_COUNT"));
            action.setRetryTime(cursor.getLongByName("NEXT_RETRY_TIME"));
        }
        cursor.close();

        return action;
    }

    /**
     * Matches on customer, company, product, user, device, command id and command data; the action
     * id, status and retry fields do not take part, so an equal command with another action id
     * still counts as enqueued.
     */
    public boolean hasActionEnqueued(RestAction action) {

        QueryStatement statement = database.newQuery();
        statement.setSql(FileUtil.readAssetFile(
                new String[] { "SQL", "System", "RestScheduler" },
                "HasActionEnqueued.sql"
        ));

        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "CUSTOMER_ID", action.getCustomerID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "COMPANY_ID", action.getCompanyID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "PRODUCT_ID", action.getProductID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "USER_ID", action.getUserID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "DEVICE_ID", action.getDeviceID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "COMMAND_ID", action.getCommandID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "COMMAND_DATA", action.getCommandData()));

        return statement.executeInt() > 0;
    }

    /**
     * Writes all eleven fields of the action; the status is stored as its id string so that
     * nextPendingAction can read it back.
     */
    public void addAction(RestAction action) {
        QueryStatement statement = database.newQuery();
        statement.setSql(FileUtil.readAssetFile(
                new String[] { "SQL", "System", "RestScheduler" },
                "AddRestAction.sql"
        ));

        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "ACTION_ID", action.getActionID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "CUSTOMER_ID", action.getCustomerID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "COMPANY_ID", action.getCompanyID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "USER_ID", action.getUserID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "PRODUCT_ID", action.getProductID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "DEVICE_ID", action.getDeviceID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "COMMAND_ID", action.getCommandID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "COMMAND_DATA", action.getCommandData()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "STATUS", action.getStatus().getId()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "RETRY_COUNT", action.getRetryCount()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "NEXT_RETRY_TIME", action.getRetryTime()));

        statement.execute();
    }

    /**
     * Changes only status, retry count and next retry time, keyed by action id; the other columns
     * keep the values written by addAction.
     */
    public void updateAction(RestAction action) {
        QueryStatement statement = database.newQuery();
        statement.setSql(FileUtil.readAssetFile(
                new String[] { "SQL", "System", "RestScheduler" },
                "UpdateRestAction.sql"
        ));

        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "ACTION_ID", action.getActionID()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.STRING, "STATUS", action.getStatus().getId()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "RETRY_COUNT", action.getRetryCount()));
        statement.params.add(database.newParamWith(QueryParam.ParamType.NUMBER, "NEXT_RETRY_TIME", action.getRetryTime()));

        statement.execute();
    }
}
