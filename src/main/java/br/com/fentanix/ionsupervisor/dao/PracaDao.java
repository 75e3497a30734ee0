/*
 * Lists Praca rows by appending the filter's string form directly to the text of ListPraca.sql.
 * Whatever PracaFilter.toString produces therefore becomes the tail of the SQL statement, so the
 * script must end where further clauses can follow. Each row maps to a Praca with code, name,
 * region number and region name.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Praca;
import br.com.fentanix.ionsupervisor.entity.filter.PracaFilter;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;

import java.util.ArrayList;
import java.util.List;

public class PracaDao extends SqlRepository {

    public List<Praca> listPracas(PracaFilter filter) throws Exception {

        List<Praca> pracas = new ArrayList<>();
        Praca praca;

        QueryStatement stmt = getDatabase().newQuery();
        // The filter is required: its toString is called without a null check and concatenated
        // after the script text, with no space added between them.
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "Praca"}, "ListPraca.sql").concat(filter.toString()) );

        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        while ( cursor.moveToNextOrFirst() ) {

            praca = new Praca();
            praca.setCodpraca( cursor.getIntByName("CODPRACA") );
            praca.setPraca( cursor.getStringByName("PRACA") );
            praca.setNumregiao( cursor.getIntByName("NUMREGIAO") );
            // Only REGIAO is read with the nullable accessor; the other three columns use the
            // plain ones.
            praca.setRegiao( cursor.getNullableStringByName("REGIAO") );

            pracas.add(praca);
        }

        cursor.close();

        return pracas;
    }

}
