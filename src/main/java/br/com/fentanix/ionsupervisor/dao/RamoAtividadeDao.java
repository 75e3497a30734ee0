/*
 * Lists RamoAtividade rows from ListRamoAtividade.sql, with the optional filter attached as
 * statement parameters. Each row yields the code, the name and PERCDESC, and the cursor is closed
 * once all rows are in the list.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.RamoAtividade;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;
import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class RamoAtividadeDao extends SqlRepository {

    public List<RamoAtividade> listRamosAtividade(FilterCriteria filter) throws Exception {

        List<RamoAtividade> ramosAtividade = new ArrayList<>();

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql(FileUtil.readAssetFile(new String[]{"SQL", "RamoAtividade"}, "ListRamoAtividade.sql"));

        // A null filter is allowed and adds no parameters.
        if ( filter != null ) {
            stmt.params.addRows(filter);
        }

        RamoAtividade ramoAtividade;
        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        while ( cursor.moveToNextOrFirst() ) {

            ramoAtividade = new RamoAtividade();
            ramoAtividade.setCodramoativ( cursor.getIntByName("CODRAMOATIV") );
            ramoAtividade.setRamoatividade( cursor.getStringByName("RAMOATIVIDADE") );
            // Only PERCDESC is read with the nullable double accessor; the code and name use the
            // plain accessors.
            ramoAtividade.setPercDesconto( cursor.getNullableDoubleByName("PERCDESC") );

            ramosAtividade.add( ramoAtividade );
        }

        cursor.close();

        return ramosAtividade;
    }
}
