/*
 * Reads ProdutoSecao rows, each holding a section code, its department code and a description.
 * fillSecao copies those three columns for both loadSecao, which looks up one section by section
 * and department codes, and listSecoes, which lists the sections from ListConsulta.sql with a
 * department code bound. Both methods close the cursor before returning.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;

import java.util.ArrayList;
import java.util.List;

public class ProdutoSecaoDao extends SqlRepository {

    /**
     * Fills the given object in place from the cursor's current row and returns that same
     * instance.
     */
    private ProdutoSecao fillSecao(ProdutoSecao secao, CursorWrapper cursor) {

        secao.setCodsec( cursor.getIntByName("CODSEC") );
        secao.setCodepto( cursor.getIntByName("CODEPTO") );
        secao.setDescricao( cursor.getStringByName("DESCRICAO") );

        return secao;
    }

    /**
     * codigo is bound as the department code, so a single lookup needs both the section code and
     * the department code.
     */
    public ProdutoSecao loadSecao(int codigo, int codSecao) {

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "ProdutoSecao"}, "Load.sql") );
        stmt.bindInt( ":CODSEC", codSecao );
        stmt.bindInt( ":CODEPTO", codigo );

        ProdutoSecao secao = null;
        CursorWrapper cursor = getDatabase().wrapQuery( stmt );

        // Only the first row is read; the method returns null when nothing matches.
        if ( cursor.moveToNextOrFirst() ) {

            secao = new ProdutoSecao();
            fillSecao( secao, cursor );
        }

        cursor.close();
        return secao;
    }

    public List<ProdutoSecao> listSecoes(Integer departamentoId) throws Exception {

        List<ProdutoSecao> secoes = new ArrayList<>();
        ProdutoSecao secao;

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "ProdutoSecao"}, "ListConsulta.sql") );
        // The Integer department id is passed to bindInt as the CODEPTO parameter of the listing
        // script.
        stmt.bindInt("CODEPTO", departamentoId);

        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        while ( cursor.moveToNextOrFirst() ) {

            secao = new ProdutoSecao();
            fillSecao( secao, cursor);

            secoes.add( secao );
        }

        cursor.close();

        return secoes;
    }
}
