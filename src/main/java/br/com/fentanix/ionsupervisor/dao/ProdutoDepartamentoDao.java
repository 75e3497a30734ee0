package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;
import app.db.filter.FilterCriteria;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProdutoDepartamentoDao extends SqlRepository {

    /**
     * Fills the given object in place from the cursor's current row and returns that same
     * instance.
     */
    private ProdutoDepartamento fillDepartamento(ProdutoDepartamento departamento, CursorWrapper cursor) {

        departamento.setCodepto( cursor.getIntByName("CODEPTO") );
        departamento.setDescricao( cursor.getStringByName("DESCRICAO") );

        return departamento;
    }

    /**
     * Adiciona os critérios de busca escolhidos pelo usuário na consulta SQL.
     * @param sql Query informada.
     * @param filter Critérios de busca escolhidos pelo usuário.
     * @return Query com a seção onde devem ser aplicadas as regras de filtros, com os critérios aplicados.
     */
    private String applyFilter(String sql, FilterCriteria filter) {

        // A missing value, or one that is only "%" or "%%", matches everything, so the marker is
        // removed and no restriction is added.
        if ( filter.getFilter("FILTER_VALUE") == null || filter.getFilter("FILTER_VALUE").getValue().equals("%") || filter.getFilter("FILTER_VALUE").getValue().equals("%%") ) {

            return StringUtils.replace( sql, "/**{ION#MATCH_REPLACE}**/", "");
        }

        StringBuilder strWhere = new StringBuilder();
        StringBuilder strLikeParts = new StringBuilder();

        // Each flag set to "Y" adds one LIKE test ending in " OR ", and both tests compare against
        // the same ion#value token.
        if ( filter.getFilter("FILTER_CODIGO").getValue().equals("Y") )
            strLikeParts.append("IONS_PRODUTOS_DEPARTAMENTO.codepto like 'ion#value' OR ");

        if ( filter.getFilter("FILTER_DESCRICAO").getValue().equals("Y") )
            strLikeParts.append("IONS_PRODUTOS_DEPARTAMENTO.descricao like 'ion#value' OR ");

        if ( strLikeParts.length() > 0 ) {
            // Drops the trailing " OR " (four characters). With both flags set, "codepto like
            // 'ion#value' OR descricao like 'ion#value' OR " becomes "codepto like 'ion#value' OR
            // descricao like 'ion#value'".
            strLikeParts.delete( strLikeParts.length() - 4, strLikeParts.length() );

            // The leading AND means the marker in the script must follow an existing condition;
            // the parentheses keep the OR from escaping that AND.
            strWhere.append(" AND (");
            strWhere.append( strLikeParts );
            strWhere.append(")");
        }

        // When neither flag is "Y", strWhere is empty and the marker is simply removed, so the
        // search value has no effect.
        sql = StringUtils.replace(sql, "/**{ION#MATCH_REPLACE}**/", strWhere.toString());

        // The value is upper-cased with the default locale and each single quote is doubled so it
        // stays inside the quoted literal, for example d'agua becomes D''AGUA. Any % in the value
        // passes through unchanged as a LIKE wildcard.
        sql = StringUtils.replace(sql, "ion#value", filter.getFilter("FILTER_VALUE").getValue().toString().toUpperCase( Locale.getDefault() ).replace("'", "''"));

        return sql;
    }

    public ProdutoDepartamento loadDepartamento(int codDepto) {

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( FileUtil.readAssetFile(new String[]{"SQL", "ProdutoDepartamento"}, "Load.sql") );
        // The department code fills the :CODEPTO placeholder in Load.sql.
        stmt.bindInt( ":CODEPTO", codDepto );

        ProdutoDepartamento departamento = null;
        CursorWrapper cursor = getDatabase().wrapQuery( stmt );

        // Only the first row is read; the method returns null when the code is not found.
        if ( cursor.moveToNextOrFirst() ) {

            departamento = new ProdutoDepartamento();
            fillDepartamento(departamento, cursor);
        }

        cursor.close();
        return departamento;
    }

    public List<ProdutoDepartamento> listDepartamentos(FilterCriteria filter) throws Exception {

        List<ProdutoDepartamento> departamentos = new ArrayList<>();
        ProdutoDepartamento produtoDepartamento;

        QueryStatement stmt = getDatabase().newQuery();
        // The filter must not be null, because applyFilter calls getFilter on it directly.
        stmt.setSql( applyFilter( FileUtil.readAssetFile(new String[]{"SQL", "ProdutoDepartamento"}, "ListConsulta.sql"), filter ) );

        CursorWrapper cursor = getDatabase().wrapQuery(stmt);

        while ( cursor.moveToNextOrFirst() ) {

            produtoDepartamento = new ProdutoDepartamento();
            fillDepartamento(produtoDepartamento, cursor);

            departamentos.add( produtoDepartamento );
        }

        cursor.close();

        return departamentos;
    }
}
