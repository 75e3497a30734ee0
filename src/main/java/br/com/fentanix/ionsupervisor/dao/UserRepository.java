/*
 * Opens a database session for a company and reads or writes the user record through SQL asset
 * files. Both constructors assign the connection field: one uses the current database path from
 * TokensManager, the other uses the database file named by a company entry. loadUser and
 * updateUser share that session until close() ends it with commitAndClose. checkPermission does
 * not use this session; it delegates to a separate PermissionRepository that it opens and closes
 * itself.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.User;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;
import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;

import java.io.File;

public class UserRepository {

    /**
     * Session set by the constructors and shared by loadUser and updateUser. Callers should end it
     * through close().
     */
    DatabaseSession connection;

    public UserRepository() {
        String currentCompanyDBFullPath = TokensManager.getInstance().getCurrentDatabasePath();
        connection = new DatabaseSession(currentCompanyDBFullPath);
        connection.getDatabase();
    }

    /**
     * The null check covers an instance whose constructor threw before the session was assigned.
     */
    public void close() {
        if (connection != null) {
           connection.commitAndClose();
        }
    }

    /**
     * Returns null when LoadUser.sql yields no row. With several rows, only the first is mapped.
     * No parameters are bound, so the query itself decides which user is read.
     */
    public User loadUser() {
        User usr = null;

        QueryStatement sql = connection.newQuery();
        String strQuery = FileUtil.readAssetFile(
                new String[]{
                    "SQL",
                    "User"
                },
                "LoadUser.sql");
        sql.setSql(strQuery);
        CursorWrapper cursor = connection.wrapQuery(sql);
        if (cursor.moveToNextOrFirst()) {
            usr = new User();
            usr.setCustomerID(cursor.getIntByName("customer_id"));
            usr.setCompanyID(cursor.getIntByName("company_id"));
            usr.setUserID(cursor.getIntByName("user_id"));
            usr.setUserName(cursor.getStringByName("name"));
            usr.setStatus(cursor.getStringByName("status"));
        }
        cursor.close();
        return usr;
    }

    /**
     * Uses a short-lived PermissionRepository rather than this instance's connection and closes it
     * before returning. permissaoPadrao comes back unchanged when no permission row matches.
     */
    public boolean checkPermission(String inCommaCodPermissoes, int modulo, String codEmpresa, boolean permissaoPadrao) {

        PermissionRepository repository = new PermissionRepository();
        boolean permitido = repository.loadPermission(inCommaCodPermissoes, modulo, codEmpresa, permissaoPadrao);
        repository.close();

        return permitido;
    }

    public void updateUser(User user) {
        QueryStatement sql = connection.newQuery();
        String strQuery = FileUtil.readAssetFile(new String[]{
                "SQL",
                "User"
            },
            "UpdateUser.sql");

        // The named parameters are collected before the SQL text is set. Their names must match
        // the placeholders in UpdateUser.sql.
        sql.params.add(connection.newParamWith(QueryParam.ParamType.STRING, "user", user.getUserName()));
        sql.params.add(connection.newParamWith(QueryParam.ParamType.STRING, "password", user.getPassword()));
        sql.params.add(connection.newParamWith(QueryParam.ParamType.NUMBER, "customerId", user.getCustomerID()));
        sql.params.add(connection.newParamWith(QueryParam.ParamType.NUMBER, "companyId", user.getCompanyID()));
        sql.params.add(connection.newParamWith(QueryParam.ParamType.NUMBER, "userId", user.getUserID()));
        sql.params.add(connection.newParamWith(QueryParam.ParamType.STRING, "status", user.getStatus()));

        sql.setSql(strQuery);
        sql.executeUpdate();
    }

    /**
     * Opens the database file that DatabasePaths resolves from the company entry's database name,
     * instead of the current database path used by the no-argument constructor.
     */
    public UserRepository(IonToken ionToken, IonCompanyEntry ionCompanyEntry) {
        final File dbPath = DatabasePaths.getDatabaseFile(
                IonApplication.getInstance(),
                ionCompanyEntry.getDatabaseEntry().getDatabaseName());

        final String theDatabasePath = dbPath.toString();
        connection = new DatabaseSession(theDatabasePath);
        connection.getDatabase();
    }
}
