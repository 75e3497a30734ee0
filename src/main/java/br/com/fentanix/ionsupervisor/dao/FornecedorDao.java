/*
 * Maps supplier rows from bundled SQL scripts into Fornecedor objects. fillFornecedor copies the
 * four columns and is shared by listFornecedores, which reads every row of the listing script, and
 * by loadFornecedor, which reads the first row of the lookup script bound to one supplier code.
 * Both methods close the cursor before returning.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;

import java.util.ArrayList;
import java.util.List;

public class FornecedorDao extends SqlRepository {

    /**
     * Fills the given object in place from the cursor's current row and returns that same
     * instance, so the caller must already have moved the cursor onto a row.
     */
    private Fornecedor fillFornecedor(Fornecedor fornecedor, CursorWrapper cursor) {

        fornecedor.setCodfornec( cursor.getIntByName("CODFORNEC") );
        fornecedor.setFornecedor( cursor.getStringByName("FORNECEDOR") );
        fornecedor.setFantasia( cursor.getStringByName("FANTASIA") );
        fornecedor.setCnpj( cursor.getStringByName("CNPJ") );

        return fornecedor;
    }

    public List<Fornecedor> listFornecedores() {

        List<Fornecedor> fornecedores = new ArrayList<>();

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "Fornecedor"}, "ListConsulta.sql"));

        Fornecedor fornecedor;
        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        while ( cursor.moveToNextOrFirst() ) {

            fornecedor = new Fornecedor();
            fillFornecedor( fornecedor, cursor );

            fornecedores.add( fornecedor );
        }

        cursor.close();

        return fornecedores;
    }

    public Fornecedor loadFornecedor(int codFornecedor) throws Exception {

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "Fornecedor"}, "LoadFornecedor.sql") );
        // The supplier code fills the :CODFORNEC placeholder in LoadFornecedor.sql.
        stmt.bindInt(":CODFORNEC", codFornecedor);

        Fornecedor fornecedor = null;
        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        // Only the first row is read; when no row matches, the method returns null, so callers
        // must check for it.
        if ( cursor.moveToNextOrFirst() ) {

            fornecedor = new Fornecedor();
            fillFornecedor(fornecedor, cursor);
        }

        cursor.close();

        return fornecedor;
    }
}
