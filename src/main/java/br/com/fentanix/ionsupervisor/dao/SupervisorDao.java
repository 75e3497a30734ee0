package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Supervisor;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;
import app.db.filter.FilterCriteria;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SupervisorDao extends SqlRepository {

    /**
     * Overrides the folder name that the base repository reports for this DAO's scripts.
     */
    @Override
    public String getSqlRootPath() {
        return "Supervisor";
    }

    /**
     * Fills the given object in place from the cursor's current row and returns that same
     * instance.
     */
    private Supervisor fillSupervisor(Supervisor supervisor, CursorWrapper cursor) {

        supervisor.setCodsupervisor( cursor.getIntByName("codsupervisor") );
        supervisor.setNome( cursor.getStringByName("nome") );

        return supervisor;
    }

    /**
     * Adiciona os critérios de busca escolhidos pelo usuário na consulta SQL.
     * @param sql Query informada.
     * @param filter Critérios de busca escolhidos pelo usuário.
     * @return Query com a seção onde devem ser aplicadas as regras de filtros, com os critérios aplicados.
     */
    private String applyFilter(String sql, FilterCriteria filter) {

        // A missing value, or one that is only "%" or "%%", removes the marker, so every
        // supervisor is listed.
        if ( filter.getFilter("FILTER_VALUE") == null || filter.getFilter("FILTER_VALUE").getValue().equals("%") || filter.getFilter("FILTER_VALUE").getValue().equals("%%") ) {

            return StringUtils.replace( sql, "/**{ION#MATCH_REPLACE}**/", "");
        }

        StringBuilder strWhere = new StringBuilder();
        StringBuilder strLikeParts = new StringBuilder();

        // Each flag set to "Y" adds one LIKE test ending in " OR ".
        if ( filter.getFilter("FILTER_SUPERVISOR_CODIGO").getValue().equals("Y")  )
            strLikeParts.append("IONS_SUPERVISORES.codsupervisor like 'ion#value' OR ");

        if ( filter.getFilter("FILTER_SUPERVISOR_NOME").getValue().equals("Y") )
            strLikeParts.append("IONS_SUPERVISORES.nome like 'ion#value' OR ");

        if ( strLikeParts.length() > 0 ) {
            // Drops the trailing four-character " OR " left by the last test.
            strLikeParts.delete( strLikeParts.length() - 4, strLikeParts.length() );

            // WHERE starts the clause here, so the script must not already have a WHERE before the
            // marker.
            strWhere.append("WHERE ");
            strWhere.append( strLikeParts );
        }

        sql = StringUtils.replace(sql, "/**{ION#MATCH_REPLACE}**/", strWhere.toString());

        // The search text is upper-cased and its quotes doubled. For example, silva becomes SILVA;
        // with no % in the value, LIKE matches only that exact text.
        sql = StringUtils.replace(sql, "ion#value", filter.getFilter("FILTER_VALUE").getValue().toString().toUpperCase( Locale.getDefault() ).replace("'", "''"));

        return sql;
    }

    /**
     * Counts every row in IONS_SUPERVISORES, with no filter applied; executeInt returns the single
     * value of the query.
     */
    public int countSupervisores() {

        QueryStatement stmt = getDatabase().newQuery();
        stmt.setSql( "SELECT COUNT(*) FROM IONS_SUPERVISORES" );

        return stmt.executeInt();
    }

    public List<Supervisor> listSupervisores(FilterCriteria filter) throws Exception {

        List<Supervisor> supervisores = new ArrayList<>();

        QueryStatement stmt = getDatabase().newQuery();
        // The filter must not be null, because applyFilter reads it directly.
        stmt.setSql( applyFilter( loadSqlFile("ListSupervisores.sql"), filter ));

        CursorWrapper cursor = getDatabase().wrapQuery(stmt);
        Supervisor supervisor;

        while ( cursor.moveToNextOrFirst() ) {

            supervisor = new Supervisor();
            fillSupervisor(supervisor, cursor);

            supervisores.add(supervisor);
        }

        cursor.close();

        return supervisores;
    }
}
