/*
 * Lists seller account balances and credit limits, building the WHERE clause of a loaded SQL file
 * from a FilterCriteria before binding the same criteria as query parameters. listContasCorrentes
 * picks one of two SQL files depending on whether a supplier code is given, hands it to
 * applyFilters, then maps each row into a ContaCorrente. The SQL files must contain the
 * placeholder comment that applyFilters replaces and the token that receives the search text.
 */
package br.com.fentanix.ionsupervisor.dao;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.ContaCorrente;

import app.db.filter.ColumnDescriptor;
import app.db.filter.FilterCriteria;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContaCorrenteDao extends SqlRepository {
    // Fills the WHERE placeholder of the query from the seller and search filters
    private String applyFilters(String sql, FilterCriteria filters) {
        // The seller filter only adds a condition when its value is not null.
        ColumnDescriptor cc = filters.getFilter("CODVENDEDOR");

        // No seller filter and a search text that is absent, "%" or "%%" means no filtering, so
        // the placeholder is simply removed.
        if (cc == null && (filters.getFilter("FILTER_VALUE") == null || filters.getFilter("FILTER_VALUE").getValue().equals("%") || filters.getFilter("FILTER_VALUE").getValue().equals("%%"))) {
            sql = StringUtils.replace(sql,"/**{ION#MATCH_REPLACE}**/","");

            return sql;
        }

        StringBuilder match = new StringBuilder();
        StringBuilder cc_match = new StringBuilder();
        StringBuilder filter_match = new StringBuilder();

        // A trailing "AND " is appended so that joining is uniform; the last four characters are
        // cut off below.
        if (cc != null) {
            if (cc.getValue() != null)
                cc_match.append("ions_contacorrente.codvendedor = :CODVENDEDOR AND ");
        }

        // FILTER_CC_CODIGO and FILTER_CC_NOME set to "Y" choose which columns the search text is
        // matched against, joined with OR.
        cc = filters.getFilter("FILTER_CC_CODIGO");

        if (cc != null && cc.getValue().equals("Y")) {
            filter_match.append("ions_contacorrente.codvendedor like 'ion#value' OR ");
        }

        cc = filters.getFilter("FILTER_CC_NOME");

        if (cc != null && cc.getValue().equals("Y")) {
            filter_match.append("ions_vendedor.nome like 'ion#value' OR ");
        }

        // With seller filter and both flags, the result is: WHERE ions_contacorrente.codvendedor =
        // :CODVENDEDOR AND (ions_contacorrente.codvendedor like 'ion#value' OR ions_vendedor.nome
        // like 'ion#value'). With no flag set and no seller filter, match stays empty and the
        // placeholder is replaced with nothing.
        if (cc_match.length() > 0 || filter_match.length() > 0) {
            match.append("WHERE ");

            if (cc_match.length() > 0) {
                cc_match.delete(cc_match.length() - 4, cc_match.length());

                match.append(cc_match);
            }

            if (filter_match.length() > 0) {
                // Removes the final " OR ", which is exactly four characters.
                filter_match.delete(filter_match.length() - 4, filter_match.length());

                if (cc_match.length() > 0)
                    match.append(" AND ");

                match.append("(");
                match.append(filter_match);
                match.append(")");
            }
        }

        cc = filters.getFilter("FILTER_VALUE");

        String filterValue = "''";

        // The search text is upper-cased and its single quotes doubled, since it is pasted into
        // the SQL rather than bound.
        if (cc != null)
            filterValue = filters.getFilter("FILTER_VALUE").getValue().toString().toUpperCase(Locale.getDefault()).replace("'", "''");

        sql = StringUtils.replace(sql,"/**{ION#MATCH_REPLACE}**/", match.toString());
        sql = StringUtils.replace(sql, "ion#value", filterValue);

        return sql;
    }

    public List<ContaCorrente> listContasCorrentes(FilterCriteria filters) throws Exception {
        QueryStatement query = getDatabase().newQuery();

        ColumnDescriptor cc = filters.getFilter("CODFORNEC");

        // A supplier code with a non-null value switches to the supplier variant of the query;
        // both variants go through the same filter building.
        if (cc != null && cc.getValue() != null) {
            query.setSql(applyFilters(loadSqlFile("LoadContaCorrenteFor"), filters));
        } else {
            query.setSql(applyFilters(loadSqlFile("LoadContaCorrente"), filters));
        }

        // All criteria are added as parameters, which supplies the :CODVENDEDOR value named in the
        // WHERE clause.
        query.params.addRows(filters);

        CursorWrapper cursor = getDatabase().wrapQuery(query);

        List<ContaCorrente> result = new ArrayList<>();

        while (cursor.moveToNextOrFirst()) {
            ContaCorrente item = new ContaCorrente();

            item.setNome(cursor.getStringByName("nome_vendedor"));
            item.setCodvendedor(cursor.getIntByName("CODVENDEDOR"));
            item.setVlsaldo(cursor.getDoubleByName("VLSALDO"));
            item.setVllimcredito(cursor.getDoubleByName("VLLIMCREDITO"));

            result.add(item);
        }

        cursor.close();;

        return result;
    }

    @Override
    public String getSqlRootPath() {
        return "ContaCorrente";
    }
}
