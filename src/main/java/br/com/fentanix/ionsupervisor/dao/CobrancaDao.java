/*
 * Lists the billing-type records by running the SQL file "ListCadastroCliente" and turning each
 * row into a Cobranca with its code and description.
 */
package br.com.fentanix.ionsupervisor.dao;

import app.db.connection.CursorWrapper;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Cobranca;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL files are looked up through loadSqlFile under the root "Cobranca" that getSqlRootPath
 * returns.
 */
public class CobrancaDao extends SqlRepository {
    public List<Cobranca> listCobrancas() {
        List<Cobranca> result = new ArrayList<>();

        CursorWrapper cursor = executeQuery(loadSqlFile("ListCadastroCliente"));

        // Reads every row; an empty result gives an empty list, never null.
        while (cursor.moveToNextOrFirst()) {
            Cobranca item = new Cobranca();

            item.setCodcob(cursor.getStringByName("CODCOB"));
            item.setDescricao(cursor.getStringByName("DESCRICAO"));

            result.add(item);
        }

        // Closed only after the loop, so an exception while reading leaves the cursor open.
        cursor.close();;

        return result;
    }

    @Override
    public String getSqlRootPath() {
        return "Cobranca";
    }
}
