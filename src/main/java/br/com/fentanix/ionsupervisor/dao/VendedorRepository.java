/*
 * Manages the seller list: it reads sellers with their supervisor, filters them by a set of
 * supervisors and a search value, and maintains a selection table through insert and clean
 * statements. Every SQL file is loaded through the inherited loadSqlFile under the "Vendedor"
 * root. listVendedores passes its template through buildSupervisorFilter before the criteria are
 * added. listSelectedVendedores reads the selection that insertSelected fills and the clean
 * methods empty. Both listing methods map their rows through fillVendedor.
 */
package br.com.fentanix.ionsupervisor.dao;

import android.text.TextUtils;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;
import app.db.filter.ColumnDescriptor;
import app.db.filter.FilterCriteria;
import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VendedorRepository extends SqlRepository {

    /**
     * Overrides the inherited SQL root path with "Vendedor" as this repository's folder.
     */
    @Override
    public String getSqlRootPath() {
        return "Vendedor";
    }

    /**
     * The Supervisor takes its code from the value just stored on the item, so seller and
     * supervisor always carry the same codsupervisor.
     */
    private Vendedor fillVendedor(Vendedor item, CursorWrapper cursor) {
        item.setCodVendedor(cursor.getIntByName("codvendedor"));
        item.setNome(cursor.getStringByName("nome_vendedor"));
        item.setCodSupervisor(cursor.getIntByName("codsupervisor"));
        item.setTipoVendedor(cursor.getStringByName("tipovend"));
        item.setTelefone1(cursor.getStringByName("telefone1"));
        item.setTelefone2(cursor.getStringByName("telefone2"));
        item.setEmail(cursor.getStringByName("email"));

        Supervisor supervisor = new Supervisor();
        supervisor.setCodsupervisor(item.getCodSupervisor());
        supervisor.setNome(cursor.getStringByName("nome_supervisor"));
        item.setSupervisor(supervisor);

        return item;
    }

    /**
     * When FILTER_VALUE is absent or is "%" or "%%", only the supervisor IN list (if any) replaces
     * the marker. Otherwise both FILTER_VENDEDOR_CODIGO and FILTER_VENDEDOR_NOME must be present.
     * Each one set to "Y" adds a LIKE against the ion#value placeholder, joined by OR, and no
     * wildcard is appended. For example, the value "jo" with both flags set and supervisors "3,4"
     * gives " AND IONS_VENDEDOR.codsupervisor IN (3, 4) AND IONS_VENDEDOR.codvendedor like 'JO' OR
     * IONS_VENDEDOR.nome like 'JO'".
     */
    private String buildSupervisorFilter(String sql, final FilterCriteria filterCriteria) {

        ColumnDescriptor supervisoresCriteria = filterCriteria.getFilter("FILTER_SUPERVISORES");
        ColumnDescriptor filterCriteriaVlr = filterCriteria.getFilter("FILTER_VALUE");

        String auxAnd = "";
        if (filterCriteriaVlr == null || filterCriteria.getFilter("FILTER_VALUE").getValue().equals("%") == true || filterCriteria.getFilter("FILTER_VALUE").getValue().equals("%%")) {
            if (supervisoresCriteria != null && TextUtils.isEmpty((CharSequence) supervisoresCriteria.getValue()) == false) {
                auxAnd = " AND IONS_VENDEDOR.codsupervisor IN (" + toSqlInList(supervisoresCriteria.getValue()) + ") ";
            }
            sql = StringUtils.replace(sql, "/**{ION#MATCH_REPLACE}**/", auxAnd);
        } else {
            StringBuilder auxFilter = new StringBuilder();
            StringBuilder auxMatchCode = new StringBuilder();

            if (filterCriteria.getFilter("FILTER_VENDEDOR_CODIGO").getValue().equals("Y")) {
                auxMatchCode.append("IONS_VENDEDOR.codvendedor like 'ion#value' OR ");
            }
            if (filterCriteria.getFilter("FILTER_VENDEDOR_NOME").getValue().equals("Y")) {
                auxMatchCode.append("IONS_VENDEDOR.nome like 'ion#value' OR ");
            }

            if (auxMatchCode.length() > 0) {
                // Drop the trailing " OR "
                auxMatchCode.delete((auxMatchCode.length() - 4), auxMatchCode.length());

                // When neither flag is "Y", no match clause is added and only the supervisor list
                // applies.
                auxFilter.append(" AND ");
                auxFilter.append(auxMatchCode);
            }

            if (supervisoresCriteria != null && TextUtils.isEmpty((CharSequence) supervisoresCriteria.getValue()) == false) {
                auxAnd = " AND IONS_VENDEDOR.codsupervisor IN (" + toSqlInList(supervisoresCriteria.getValue()) + ")";
            }

            String auxValue = StringUtils.replace(sql, "/**{ION#MATCH_REPLACE}**/", auxAnd + auxFilter.toString());
            // The search value is upper-cased with the device's default locale and has its quotes
            // doubled before it replaces the ion#value placeholder.
            sql = StringUtils.replace(auxValue, "ion#value", filterCriteria.getFilter("FILTER_VALUE").getValue().toString().toUpperCase(Locale.getDefault()).replace("'", "''"));
        }
        return sql;
    }

    /**
     * Same conversion as in VendedorPerformanceRepository, so "3,x" becomes "3, 'x'".
     */
    private static String toSqlInList(Object value) {
        StringBuilder list = new StringBuilder();
        for (String part : String.valueOf(value).split(",")) {
            if (list.length() > 0) {
                list.append(", ");
            }
            list.append(toSqlLiteral(part));
        }
        return list.toString();
    }

    private static String toSqlLiteral(Object value) {
        String text = String.valueOf(value).trim();
        if (text.matches("-?\\d+(\\.\\d+)?")) {
            return text;
        }
        if (text.length() >= 2 && text.startsWith("'") && text.endsWith("'")) {
            text = text.substring(1, text.length() - 1).replace("''", "'");
        }
        return "'" + text.replace("'", "''") + "'";
    }

    /**
     * Only the seller code is bound; the rest of the inserted row comes from
     * InsertSelectedVendedores.sql.
     */
    public void insertSelected(Vendedor vendedor) {
        QueryStatement sql = getDatabase().newQuery();
        sql.setSql(loadSqlFile("InsertSelectedVendedores.sql"));
        sql.bindInt("codvendedor", vendedor.getCodVendedor());

        sql.executeUpdate();
    }

    public void cleanSelected() {//Limpa vendedores
        QueryStatement sql = getDatabase().newQuery();
        sql.setSql(loadSqlFile("CleanSelectedVendedores.sql"));
        sql.executeUpdate();
    }

    public void cleanSelectedBySupervisor(int codSupervisor) {//Limpa vendedores apenas do supervisor selecionado
        QueryStatement sql = createQuery(loadSqlFile("CleanSelectedVendedoresSupervisor.sql"));
        sql.bindInt("codsupervisor", codSupervisor);

        sql.executeUpdate();
    }

    /**
     * The supervisor and search clauses are spliced into the text before setSql, and only then are
     * the criteria added as parameters. An empty result gives an empty list.
     */
    public List<Vendedor> listVendedores(final FilterCriteria filterCriteria) throws Exception {
        List<Vendedor> list = new ArrayList<>();
        QueryStatement sql = getDatabase().newQuery();
        String strQuery = loadSqlFile("ListVendedores.sql");
        strQuery = buildSupervisorFilter(strQuery, filterCriteria);        //Listar vendedores filtrando pelos supervisores escolhidos

        sql.setSql(strQuery);
        sql.params.addRows(filterCriteria);

        CursorWrapper cursor = getDatabase().wrapQuery(sql);
        while (cursor.moveToNextOrFirst()) {
            Vendedor item = new Vendedor();
            fillVendedor(item, cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * Takes no filter: it returns whatever the selection currently holds, each row mapped with its
     * supervisor name.
     */
    public List<Vendedor> listSelectedVendedores() {
        List<Vendedor> list = new ArrayList<>();
        QueryStatement sql = getDatabase().newQuery();
        sql.setSql(loadSqlFile("ListSelectedVendedores.sql"));
        CursorWrapper cursor = getDatabase().wrapQuery(sql);
        while (cursor.moveToNextOrFirst()) {
            Vendedor item = new Vendedor();

            fillVendedor(item, cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }
}
