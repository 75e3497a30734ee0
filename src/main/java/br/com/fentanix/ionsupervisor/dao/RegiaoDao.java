/*
 * Lists Regiao rows for one branch code: the code is bound into ListRegiao.sql, and each row
 * yields the region number, the region name and the CODFILIAL column read back from the result.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Regiao;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;

import java.util.ArrayList;
import java.util.List;

public class RegiaoDao extends SqlRepository {

    public List<Regiao> listRegioes(String codFilial) throws Exception {

        List<Regiao> regioes = new ArrayList<>();

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "Regiao"}, "ListRegiao.sql") );
        // The branch code is bound as a string to :codfilial, matching how Filial stores its code.
        stmt.bindString(":codfilial", codFilial);

        Regiao regiao;
        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        while ( cursor.moveToNextOrFirst() ) {

            regiao = new Regiao();
            regiao.setNumregiao( cursor.getIntByName("NUMREGIAO") );
            regiao.setRegiao( cursor.getStringByName("REGIAO") );
            // CODFILIAL is read back from each row rather than copied from the codFilial argument.
            regiao.setCodFilial( cursor.getStringByName("CODFILIAL") );

            regioes.add( regiao );
        }

        cursor.close();

        return regioes;
    }

}
