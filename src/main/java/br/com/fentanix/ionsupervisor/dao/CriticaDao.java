/*
 * Loads and stores Critica records, each with an ID, date, result, data text and a reference to a
 * parent by ID, type and data. SQL is read from the assets folder SQL/Critica; fillCritica maps a
 * cursor row into the entity, loadLast uses it for a query driven by filter criteria, and
 * saveCritica binds every field as a named parameter.
 */
package br.com.fentanix.ionsupervisor.dao;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryParam;
import app.db.connection.QueryStatement;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Critica;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.filter.FilterCriteria;

public class CriticaDao extends SqlRepository {
    /**
     * Result and parent type are stored as text IDs and turned back into their enum values through
     * getResultForId.
     */
    private Critica fillCritica(Critica entity, CursorWrapper cursor) {
        entity.setCriticaID(cursor.getStringByName("CRITICA_ID"));
        entity.setCriticaDate(cursor.getDateByName("CRITICA_DATE"));
        entity.setCriticaResult(Critica.CriticaResult.getResultForId(cursor.getStringByName("CRITICA_RESULT")));
        entity.setCriticaData(cursor.getStringByName("CRITICA_DATA"));
        entity.setParentID(cursor.getStringByName("PARENT_ID"));
        entity.setParentType(Critica.CriticaTipo.getResultForId(cursor.getStringByName("PARENT_TYPE")));
        entity.setParentData(cursor.getStringByName("PARENT_DATA"));

        return entity;
    }

    public Critica loadLast(FilterCriteria criteria) {
        QueryStatement query = getDatabase().newQuery();

        // Reads the asset directly instead of going through loadSqlFile and getSqlRootPath.
        query.setSql(FileUtil.readAssetFile(new String[] { "SQL", "Critica" }, "LoadLast.sql"));
        query.params.addRows(criteria);

        CursorWrapper cursor = getDatabase().wrapQuery(query);

        Critica result = null;

        // Every row is mapped but only the last one is kept; with no rows the result is null.
        while (cursor.moveToNextOrFirst()) {
            result = new Critica();

            fillCritica(result, cursor);
        }

        cursor.close();;

        return result;
    }

    /**
     * The entity's result and parent type must be non-null, because getValue is called on both to
     * get the text stored in the table.
     */
    public void saveCritica(Critica entity) {
        QueryStatement query = getDatabase().newQuery();

        query.setSql(FileUtil.readAssetFile(new String[] { "SQL", "Critica" }, "Salvar.sql"));

        query.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "CRITICA_ID", entity.getCriticaID()));
        query.params.add(getDatabase().newParamWith(QueryParam.ParamType.DATETIME, "CRITICA_DATE", entity.getCriticaDate()));
        query.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "CRITICA_RESULT", entity.getCriticaResult().getValue()));
        query.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "CRITICA_DATA", entity.getCriticaData()));

        query.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "PARENT_ID", entity.getParentID()));
        query.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "PARENT_TYPE", entity.getParentType().getValue()));
        query.params.add(getDatabase().newParamWith(QueryParam.ParamType.STRING, "PARENT_DATA", entity.getParentData()));

        query.execute();
    }
}
