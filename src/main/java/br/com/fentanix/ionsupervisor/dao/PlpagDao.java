/*
 * Reads every row of ListPlpagSimples.sql into a Plpag holding CODPLPAG, DESCRICAO, PRAZOMEDIO and
 * NUMPR, and returns them in query order. No parameters are bound. An empty result gives an empty
 * list.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;

import java.util.ArrayList;
import java.util.List;

public class PlpagDao extends SqlRepository {

    public List<Plpag> listPlpag() throws Exception {

        List<Plpag> plpag = new ArrayList<>();

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "Plpag"}, "ListPlpagSimples.sql") );

        Plpag plano;
        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        while ( cursor.moveToNextOrFirst() ) {

            plano = new Plpag();
            plano.setCodplpag( cursor.getIntByName("CODPLPAG"));
            plano.setDescricao( cursor.getStringByName("DESCRICAO"));
            // PRAZOMEDIO is read with getShortByName, while the other numeric columns use
            // getIntByName.
            plano.setPrazomedio( cursor.getShortByName("PRAZOMEDIO"));
            plano.setNumpr( cursor.getIntByName("NUMPR"));

            plpag.add(plano);
        }

        // The cursor is closed only after every row has been copied.
        cursor.close();

        return plpag;
    }

}
