/*
 * Runs bundled SQL scripts against the repository's database and turns each result row into a
 * Filial. listFiliais picks one of two scripts from hasMultiFilial and copies the full address and
 * contact columns, while listFiliaisAtividades reads only the code and name and relabels one code.
 * Both build a QueryStatement, attach the optional filter as parameters, wrap the statement in a
 * cursor, walk every row and close the cursor before returning. A query with no rows yields an
 * empty list.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;
import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class FilialDao extends SqlRepository {

    public List<Filial> listFiliais(FilterCriteria filter, boolean hasMultiFilial) throws Exception {

        List<Filial> filiais = new ArrayList<>();

        QueryStatement stmt = getDatabase().newQuery();
        // The flag only chooses which script file is read; the column mapping below is the same
        // for both, so both scripts must return the same column names.
        String sql = hasMultiFilial ? FileUtil.readAssetFile(new String[]{"SQL", "Filial"}, "ListarFiliaisEspecificas.sql") : FileUtil.readAssetFile(new String[]{"SQL", "Filial"}, "ListarFiliaisGenericas.sql");

        // A null filter is allowed and simply adds no parameters to the statement.
        if ( filter != null ) {
            stmt.params.addRows(filter);
        }

        stmt.setSql( sql );

        CursorWrapper cursor = getDatabase().wrapQuery(stmt);
        Filial filial;

        // Each pass creates a fresh Filial, so list entries never share one instance.
        while ( cursor.moveToNextOrFirst() ) {

            filial = new Filial();
            filial.setCodFilial( cursor.getStringByName("CODFILIAL") );
            filial.setRazaosocial( cursor.getStringByName("RAZAOSOCIAL") );
            filial.setCnpj( cursor.getStringByName("CNPJ") );
            filial.setIe( cursor.getStringByName("IE") );
            filial.setEndereco( cursor.getStringByName("ENDERECO") );
            filial.setComplemento( cursor.getStringByName("COMPLEMENTO") );
            filial.setBairro( cursor.getStringByName("BAIRRO") );
            filial.setCidade( cursor.getStringByName("CIDADE") );
            filial.setEstado( cursor.getStringByName("ESTADO") );
            filial.setCep( cursor.getStringByName("CEP") );
            filial.setTelefone( cursor.getStringByName("TELEFONE") );
            filial.setFax( cursor.getStringByName("FAX") );
            // NUMREGIAO is the only column here read as an int; every other column is copied as a
            // string.
            filial.setNumregiao( cursor.getIntByName("NUMREGIAO") );

            filiais.add( filial );
        }

        // The cursor is closed only after every row has been copied into the list.
        cursor.close();

        return filiais;
    }

    public List<Filial> listFiliaisAtividades(FilterCriteria filter) throws Exception {

        List<Filial> filiais = new ArrayList<>();

        QueryStatement stmt = getDatabase().newQuery();
        String sql = FileUtil.readAssetFile(new String[]{"SQL", "Filial"}, "ListarFiliaisAtividades.sql");

        if ( filter != null ) {
            stmt.params.addRows(filter);
        }

        stmt.setSql( sql );

        CursorWrapper cursor = getDatabase().wrapQuery(stmt);
        Filial filial;

        while ( cursor.moveToNextOrFirst() ) {

            filial = new Filial();
            filial.setCodFilial( cursor.getStringByName("CODFILIAL") );

            // A row whose code is exactly "99" gets the fixed label "TODAS AS FILIAIS" in place of
            // its stored RAZAOSOCIAL.
            if ( filial.getCodFilial().equals("99") ) {

                filial.setRazaosocial("TODAS AS FILIAIS");
            } else {

                filial.setRazaosocial( cursor.getStringByName("RAZAOSOCIAL") );
            }

            filiais.add( filial );
        }

        cursor.close();

        return filiais;
    }
}
