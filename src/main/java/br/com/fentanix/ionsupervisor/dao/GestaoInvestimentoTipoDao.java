/*
 * Reads ListTipos.sql and returns one GestaoInvestimentoTipo per row, holding the CODTIPOINVEST
 * code and the TIPOINVESTIMENTO text, in the order the query delivers them; an empty result gives
 * an empty list.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.GestaoInvestimentoTipo;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;

import java.util.ArrayList;
import java.util.List;

public class GestaoInvestimentoTipoDao extends SqlRepository {

    public List<GestaoInvestimentoTipo> listTipos() {

        List<GestaoInvestimentoTipo> tiposInvestimento = new ArrayList<>();

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "GestaoInvestimento"}, "ListTipos.sql") );

        GestaoInvestimentoTipo tipo;
        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        // No parameters are bound, so every row the script returns is copied.
        while ( cursor.moveToNextOrFirst() ) {

            tipo = new GestaoInvestimentoTipo();
            tipo.setCodigo( cursor.getIntByName("CODTIPOINVEST") );
            tipo.setTipoInvestimento( cursor.getStringByName("TIPOINVESTIMENTO") );
            tiposInvestimento.add( tipo );
        }

        // The cursor is closed after the loop, once all rows are in the list.
        cursor.close();

        return tiposInvestimento;
    }
}
