/*
 * Stores, reads and updates Transferencia records using the repository's loadSqlFile scripts.
 * buildTransferencia turns one cursor row into a Transferencia with two ContaCorrente ends and
 * current-account fields, and both listTransferencias and loadTransferencia rely on it.
 * saveTransferencia binds every field of a Transferencia into SalvarTransferencia and executes it,
 * while updateStatus changes only the status of a record identified by its id.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.ContaCorrente;
import br.com.fentanix.ionsupervisor.entity.Transferencia;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;
import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class TransferenciaDao extends SqlRepository {

    /**
     * Overrides the folder name that the base repository reports for this DAO's scripts.
     */
    @Override
    public String getSqlRootPath() {
        return "Transferencias";
    }

    /**
     * Builds from the cursor's current row; the origin and destination ContaCorrente objects each
     * receive only a seller code and a name.
     */
    private Transferencia buildTransferencia(CursorWrapper cursor) {

        ContaCorrente origem = new ContaCorrente();
        origem.setCodvendedor( cursor.getIntByName("codvendedor_origem") );
        origem.setNome( cursor.getStringByName("nome_origem") );

        ContaCorrente favorecido = new ContaCorrente();
        favorecido.setCodvendedor( cursor.getIntByName("codvendedor_destino") );
        favorecido.setNome( cursor.getStringByName("nome_destino") );

        Transferencia transferencia = new Transferencia();
        transferencia.setId( cursor.getStringByName("transfer_id") );
        transferencia.setOrigem( origem );
        transferencia.setFavorecido( favorecido );
        transferencia.setObservacoes( cursor.getStringByName("observacao") );
        transferencia.setStatus( cursor.getStringByName("status") );
        transferencia.setValor( cursor.getDoubleByName("valor_transferencia") );
        transferencia.setData( cursor.getDateByName("data_transferencia") );
        // The current-account type, code and name are read from their own columns, separate from
        // the two ends.
        transferencia.setTipoContaCorrente( cursor.getStringByName("tipoContaCorrente") );
        transferencia.setCodContaCorrente( cursor.getIntByName("codContaCorrente") );
        transferencia.setNomeContaCorrente( cursor.getStringByName("nomeContaCorrente") );

        return transferencia;
    }

    /**
     * Binds the id and the new status, then runs the update script; nothing is returned to report
     * how many rows changed.
     */
    public void updateStatus(String idTransferencia, String status) {

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( loadSqlFile("AtualizarTransferencia") );
        stmt.bindString( "transfer_id", idTransferencia );
        stmt.bindString( "status", status );

        stmt.executeUpdate();
    }

    public List<Transferencia> listTransferencias(FilterCriteria filter) throws Exception {

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( loadSqlFile("ListTransferencias") );
        // Here the filter is added without a null check, so callers must always pass one.
        stmt.params.addRows(filter);

        CursorWrapper cursor = getDatabase().wrapQuery(stmt);
        List<Transferencia> lista = new ArrayList<>();

        while ( cursor.moveToNextOrFirst() ) {
            lista.add( buildTransferencia(cursor) );
        }

        cursor.close();

        return lista;
    }

    public Transferencia loadTransferencia(String transferenciaId) throws Exception {

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( loadSqlFile("Load") );
        stmt.bindString( "transfer_id", transferenciaId );

        CursorWrapper cursor = getDatabase().wrapQuery(stmt);
        Transferencia transferencia = null;

        // Only the first row is read; the method returns null when the id is not found.
        if ( cursor.moveToNextOrFirst() ) {
            transferencia = buildTransferencia(cursor);
        }

        cursor.close();

        return transferencia;
    }

    public void saveTransferencia(Transferencia transferencia) {

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( loadSqlFile("SalvarTransferencia") );

        stmt.bindString( "transfer_id", transferencia.getId() );
        // Both origin and destination must be set, since their seller codes are read without null
        // checks.
        stmt.bindInt( "codvendedor_origem", transferencia.getOrigem().getCodvendedor() );
        stmt.bindInt( "codvendedor_destino", transferencia.getFavorecido().getCodvendedor() );
        // The amount is bound with setDouble, unlike the other parameters, which use bind methods.
        stmt.setDouble( "valor_transferencia", transferencia.getValor() );
        stmt.bindDate( "data_transferencia", transferencia.getData() );
        stmt.bindString( "observacao", transferencia.getObservacoes() );
        // The account type depends only on whether a supplier is set: with a supplier whose code
        // is 15, this binds "FRN" and 15; without one, it binds "VND" and passes null as
        // codContaCorrente.
        stmt.bindString( "tipoContaCorrente", transferencia.getFornecedor() != null ? "FRN" : "VND" );
        stmt.bindInt( "codContaCorrente", transferencia.getFornecedor() != null ? Integer.valueOf(transferencia.getFornecedor().getCodfornec()) : null );
        // The status is saved exactly as the caller set it on the object.
        stmt.bindString( "status", transferencia.getStatus() );

        stmt.executeUpdate();
    }
}
