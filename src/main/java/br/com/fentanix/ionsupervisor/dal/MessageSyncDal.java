/*
 * Reads and writes messages in the database of one company, in two forms. The sync form keeps
 * header columns in one table and the bodies and attachments in separate rows; saveMessageSync
 * writes all of them in one transaction and loadSyncedMessage rebuilds a Message from them. The
 * serialized form, written by saveMessage and updateMessageStatus, stores the whole Message as
 * JSON with a few summary columns beside it. loadMessage counts sync rows for the id first and
 * falls back to the JSON form only when there are none. Lookups use the user id of the current
 * user from PermissionManager, and close commits and closes the session.
 */
package br.com.fentanix.ionsupervisor.dal;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.entity.User;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.messages.Message;
import br.com.fentanix.ionsupervisor.entity.system.messages.MessageAddress;
import br.com.fentanix.ionsupervisor.entity.system.messages.MessageAttachment;
import br.com.fentanix.ionsupervisor.entity.system.messages.MessageBody;
import br.com.fentanix.ionsupervisor.entity.system.messages.MessageUser;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import java.io.File;
import java.util.Arrays;

public class MessageSyncDal {

    /**
     * Set once by the constructor and reached through getDatabase() by every method.
     */
    DatabaseSession database;

    public MessageSyncDal(IonToken token, IonCompanyEntry companyEntry) {
        // The file name comes from the company entry's database entry, so each company has its own
        // file.
        File databasePath = DatabasePaths.getDatabaseFile(IonApplication.getInstance(), companyEntry.getDatabaseEntry().getDatabaseName());
        // No existence check and no creation step here: the file must already hold the tables that
        // the scripts below use.
        database = new DatabaseSession(databasePath.toString());
        database.getDatabase();
    }

    private DatabaseSession getDatabase() {
        return database;
    }

    /**
     * The same statement, with its message_id and user_id parameters, runs three scripts in turn:
     * header, bodies and attachments. When there is no header row it returns null before the other
     * two queries run.
     */
    private Message loadSyncedMessage(String messageID) {
        QueryStatement queryStatement = getDatabase().newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "LoadMessageSyncTable.sql"));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "message_id", messageID));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "user_id", PermissionManager.getInstance().getUser().getUserID()));
        CursorWrapper cursor = getDatabase().wrapQuery(queryStatement);
        Message message = null;
        if (cursor.moveToNextOrFirst()) {
            // The remittee is not read from the row but built from the current user, whose id was
            // also the user_id filter above.
            User user = PermissionManager.getInstance().getUser();
            message = new Message();
            MessageUser remittee = new MessageUser();
            remittee.setCompanyID(user.getCompanyID());
            remittee.setCustomerID(user.getCustomerID());
            remittee.setUserID(user.getUserID());
            remittee.setEmail(user.getEmail());
            remittee.setUserName(user.getUserName());
            message.setRemittee(remittee);
            message.setMessageID(cursor.getStringByName("MESSAGE_ID"));
            message.setDate(cursor.getDateByName("MESSAGE_DATE"));
            message.setFrom(GsonManager.getInstance().fromJson(cursor.getStringByName("MESSAGE_FROM"), MessageAddress.class));
            // MESSAGE_TO holds a JSON array; Arrays.asList wraps it in a fixed-size list, so
            // adding to or removing from getTo() on this message throws
            // UnsupportedOperationException.
            message.setTo(Arrays.asList(GsonManager.getInstance().fromJson(cursor.getStringByName("MESSAGE_TO"), MessageAddress[].class)));
            message.setSubject(cursor.getStringByName("SUBJECT"));
            // Box and status are rebuilt from the string values that saveMessageSync stored
            // through getValue().
            message.setBox(Message.MessageBox.getBoxForValue(cursor.getStringByName("BOX")));
            message.setStatus(Message.MessageStatus.getStatusForValue(cursor.getStringByName("STATUS")));
            // Any value other than "Y" gives false; equals is called on the column value, so it
            // must not be null.
            message.setHtml(cursor.getStringByName("ISHTML").equals("Y"));
        }
        cursor.close();
        if (message == null) {
            return null;
        }
        // Only the SQL is swapped; the parameters bound above are reused for the body query.
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "LoadMessageSyncTableBody.sql"));
        cursor = getDatabase().wrapQuery(queryStatement);
        // Every body row is appended in the order the cursor returns it.
        while (cursor.moveToNextOrFirst()) {
            MessageBody body = new MessageBody();
            body.setSeq(cursor.getIntByName("seq"));
            body.setBody(cursor.getStringByName("message"));
            message.getBodies().add(body);
        }
        cursor.close();
        // Again the same parameters, now for the attachment rows, each appended in cursor order.
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "LoadMessageSyncTableAttachments.sql"));
        cursor = getDatabase().wrapQuery(queryStatement);
        while (cursor.moveToNextOrFirst()) {
            MessageAttachment attachment = new MessageAttachment();
            attachment.setAttachmentID(cursor.getStringByName("attachment_id"));
            attachment.setFileName(cursor.getStringByName("file_name"));
            attachment.setFileExtension(cursor.getStringByName("file_extension"));
            attachment.setFileSize(cursor.getLongByName("file_size"));
            attachment.setFileURL(cursor.getStringByName("url"));
            message.getAttachments().add(attachment);
        }
        cursor.close();
        return message;
    }

    public void close() {
        if (database != null) database.commitAndClose();
    }

    /**
     * Looks a message up by id for the current user and returns null when neither form has it.
     */
    public Message loadMessage(String messageID) {
        QueryStatement queryStatement = getDatabase().newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "CheckMessageSyncTable.sql"));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "message_id", messageID));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "user_id", PermissionManager.getInstance().getUser().getUserID()));
        // Synced messages are rebuilt from their table columns; others come from the serialized data
        if (queryStatement.executeInt() > 0) {
            return loadSyncedMessage(messageID);
        } else {
            // The statement keeps its message_id and user_id parameters for LoadMessage.sql; the
            // JSON carries its own remittee, unlike the sync form.
            queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "LoadMessage.sql"));
            CursorWrapper cursor = getDatabase().wrapQuery(queryStatement);
            Message message = null;
            if (cursor.moveToNextOrFirst()) {
                message = GsonManager.getInstance().fromJson(cursor.getStringByName("SERIALIZED_DATA"), Message.class);
            }
            cursor.close();
            return message;
        }
    }

    /**
     * Writes the header, then every attachment, then every body, all in one transaction. The user
     * id comes from the message's remittee, so loadSyncedMessage finds the result only when that
     * remittee is the current user.
     */
    public void saveMessageSync(Message message) {
        getDatabase().beginTransaction();
        try {
            QueryStatement queryStatementSync = getDatabase().newQuery();
            queryStatementSync.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "SaveMessageSyncTable.sql"));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "USER_ID", message.getRemittee().getUserID()));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_ID", message.getMessageID()));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.DATETIME, "MESSAGE_DATE", message.getDate()));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_FROM", GsonManager.getInstance().toJson(message.getFrom())));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_TO", GsonManager.getInstance().toJson(message.getTo())));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "SUBJECT", message.getSubject()));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "BOX", message.getBox().getValue()));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "STATUS", message.getStatus().getValue()));
            queryStatementSync.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "ISHTML", message.isHtml() ? "Y" : "N"));
            queryStatementSync.execute();
            // The attachment statement is built once, with fixed user and message ids and empty
            // per-row parameters. Each loop pass sets those parameters and runs the statement, so
            // two attachments give two executions.
            if (message.getAttachments().size() > 0) {
                QueryStatement queryStatementAttach = getDatabase().newQuery();
                queryStatementAttach.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "SaveMessageSyncTableAttachments.sql"));
                queryStatementAttach.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "user_id", message.getRemittee().getUserID()));
                queryStatementAttach.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "message_id", message.getMessageID()));
                queryStatementAttach.params.add(getDatabase().newParam(QueryParam.ParamType.STRING, "attachment_id"));
                queryStatementAttach.params.add(getDatabase().newParam(QueryParam.ParamType.STRING, "file_name"));
                queryStatementAttach.params.add(getDatabase().newParam(QueryParam.ParamType.STRING, "file_extension"));
                queryStatementAttach.params.add(getDatabase().newParam(QueryParam.ParamType.NUMBER, "file_size"));
                queryStatementAttach.params.add(getDatabase().newParam(QueryParam.ParamType.STRING, "is_attachment"));
                queryStatementAttach.params.add(getDatabase().newParam(QueryParam.ParamType.STRING, "url"));
                for (MessageAttachment messageAttachment : message.getAttachments()) {
                    queryStatementAttach.params.findByName("attachment_id").setValue(messageAttachment.getAttachmentID());
                    queryStatementAttach.params.findByName("file_name").setValue(messageAttachment.getFileName());
                    queryStatementAttach.params.findByName("file_extension").setValue(messageAttachment.getFileExtension());
                    queryStatementAttach.params.findByName("file_size").setValue(messageAttachment.getFileSize());
                    queryStatementAttach.params.findByName("is_attachment").setValue(messageAttachment.isAttachment() ? "Y" : "N");
                    queryStatementAttach.params.findByName("url").setValue(messageAttachment.getFileURL());
                    queryStatementAttach.execute();
                }
            }
            if (message.getBodies().size() > 0) {
                // Same pattern as the attachments: one statement, one execution per body, each
                // with its own seq and text.
                QueryStatement queryStatementBodies = getDatabase().newQuery();
                queryStatementBodies.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "SaveMessageSyncTableBody.sql"));
                queryStatementBodies.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "user_id", message.getRemittee().getUserID()));
                queryStatementBodies.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "message_id", message.getMessageID()));
                queryStatementBodies.params.add(getDatabase().newParam(QueryParam.ParamType.STRING, "seq"));
                queryStatementBodies.params.add(getDatabase().newParam(QueryParam.ParamType.STRING, "message"));
                for (MessageBody messageBody : message.getBodies()) {
                    queryStatementBodies.params.findByName("seq").setValue(messageBody.getSeq());
                    queryStatementBodies.params.findByName("message").setValue(messageBody.getBody());
                    queryStatementBodies.execute();
                }
            }
            // Reached only after every row has been written without error.
            getDatabase().commitTransaction();
        } catch (Exception e) {
            // Any exception rolls back every row written in this call and is passed on to the
            // caller, so a failed save is not mistaken for a stored message.
            getDatabase().rollbackTransaction();
            // Wrapping turns checked exceptions into an unchecked one; the original is available
            // from getCause().
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the whole message as JSON in SERIALIZED_DATA, together with columns for status, retry
     * data, date, addresses, subject and a short body. BODY keeps at most the first 100 characters
     * of the compound body: 250 characters give 100, 40 give all 40.
     */
    public void saveMessage(Message message) {
        QueryStatement queryStatement = getDatabase().newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "SaveMessage.sql"));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_ID", message.getMessageID()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_STATUS", message.getStatus().getValue()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "MESSAGE_NEXT_RETRY", message.getNextRetry()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "MESSAGE_RETRY_COUNT", message.getRetryCount()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "SERIALIZED_DATA", GsonManager.getInstance().toJson(message)));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.DATETIME, "MESSAGE_DATE", message.getDate()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_FROM", GsonManager.getInstance().toJson(message.getFrom())));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_TO", GsonManager.getInstance().toJson(message.getTo())));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "SUBJECT", message.getSubject()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "BODY", message.getCompoundBody().substring(0, Math.min(message.getCompoundBody().length(), 100))));
        queryStatement.execute();
    }

    /**
     * Binds only the new status and the message id, with no user id, and leaves the JSON and the
     * sync body and attachment rows as they are.
     */
    public void updateMessageSyncStatus(Message message) {
        QueryStatement queryStatement = getDatabase().newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "UpdateMessageSyncStatus.sql"));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_STATUS", message.getStatus().getValue()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_ID", message.getMessageID()));
        queryStatement.execute();
    }

    /**
     * The whole message is serialized again with the status and retry columns. This keeps
     * SERIALIZED_DATA, the form loadMessage reads back, in step with those columns.
     */
    public void updateMessageStatus(Message message) {
        QueryStatement queryStatement = getDatabase().newQuery();
        queryStatement.setSql(FileUtil.readAssetFile(new String[]{"SQL", "System", "Messages"}, "UpdateMessageStatus.sql"));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "SERIALIZED_DATA", GsonManager.getInstance().toJson(message)));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_STATUS", message.getStatus().getValue()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "MESSAGE_NEXT_RETRY", message.getNextRetry()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.NUMBER, "MESSAGE_RETRY_COUNT", message.getRetryCount()));
        queryStatement.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "MESSAGE_ID", message.getMessageID()));
        queryStatement.executeUpdate();
    }

}
