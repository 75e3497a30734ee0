/*
 * Looks up one permission flag by type, module and id, using a query read from an asset SQL file,
 * and returns a caller-supplied default when no row matches.
 */
package br.com.fentanix.ionsupervisor.dao;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.util.FileUtil;

public class PermissionRepository extends SqlRepository {

    public boolean loadPermission(String codPermissoes, int modulo, String codEmpresa, boolean permissaoPadrao) {
        QueryStatement sql = getDatabase().newQuery();
        String strQuery = FileUtil.readAssetFile(new String[]{
                "SQL",
                "UserPermission"
            },
            "LoadUserPermissions.sql");
        sql.setSql(strQuery);

        sql.params.addParam("permission_type", QueryParam.ParamType.STRING, codPermissoes);
        sql.params.addParam("permission_module", QueryParam.ParamType.NUMBER, modulo);
        sql.params.addParam("permission_id", QueryParam.ParamType.STRING, codEmpresa);

        // The default survives only when the query yields no row. When several rows match, only
        // the first row's permission_status is used.
        boolean permission = permissaoPadrao;
        CursorWrapper cursor = getDatabase().wrapQuery(sql);

        if (cursor.moveToNextOrFirst()) {
            permission = cursor.getBooleanByName("permission_status");
        } // else - Usa a permissao padrao mesmo
        cursor.close();
        return permission;
    }

}
