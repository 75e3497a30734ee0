/*
 * Builds performance figures for sellers and supervisors by loading SQL templates from assets,
 * splicing optional clauses into marker comments, and mapping each result row into
 * VendedorPerformance. All four public methods follow the same path. Each reads its template, then
 * may replace the activity marker with a join on ION$VENDEDORES_SELECTED and the branch marker
 * with an IN list built by toSqlInList. It then adds the FilterCriteria as parameters, runs the
 * query and fills items through fillPerformance. The two list methods also attach Vendedor and
 * Supervisor identities and splice a LIKE search into the {params} marker. loadPerformance folds
 * every row into a single object. Markers left unreplaced are block comments, so the SQL still
 * runs.
 */
package br.com.fentanix.ionsupervisor.dao;

import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;
import app.db.filter.ColumnDescriptor;
import app.db.filter.FilterCriteria;
import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorPerformance;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class VendedorPerformanceRepository extends SqlRepository {
    /**
     * Every query must return the twenty fixed columns read first. The date column and the two
     * delta columns are read only when getColumnIndex finds them (index >= 0), so templates
     * without them still map. The same item is returned so callers can keep using it.
     */
    private VendedorPerformance fillPerformance(VendedorPerformance item, CursorWrapper cursor) {
        item.setValorVendaTransmitida(cursor.getDoubleByName("vl_venda_transmitida"));
        item.setValorVendaTransmitidaCallCenter(cursor.getDoubleByName("vl_venda_callcenter"));
        item.setValorVendaFaturada(cursor.getDoubleByName("vl_venda_faturada"));
        item.setValorVendaTabela(cursor.getDoubleByName("vl_venda_tabela"));
        item.setValorVendaCusto(cursor.getDoubleByName("vl_venda_custo"));
        item.setValorDevolucao(cursor.getDoubleByName("vl_devolucao"));
        item.setValorComissao(cursor.getDoubleByName("vl_comissao"));
        item.setValorImpostoST(cursor.getDoubleByName("vl_st"));
        item.setValorImpostoIPI(cursor.getDoubleByName("vl_ipi"));
        item.setValorImpostoOutros(cursor.getDoubleByName("vl_outros"));
        item.setValorVendaNaoFaturada(cursor.getDoubleByName("vl_venda_nao_faturada"));
        item.setValorVendaBloqueada(cursor.getDoubleByName("vl_venda_bloqueada"));
        item.setClientesPositivados(cursor.getDoubleByName("clientes_positivados"));
        item.setMixPositivado(cursor.getDoubleByName("mix_positivado"));
        item.setQuantidadePedidos(cursor.getDoubleByName("total_pedidos"));
        item.setTotalPrazoPedidos(cursor.getDoubleByName("total_pedidos_prazo"));
        item.setPeso(cursor.getDoubleByName("peso"));
        item.setValorTitulosRecebidos(cursor.getDoubleByName("vl_titulos_recebidos"));
        item.setPercLucratividade(cursor.getDoubleByName("perc_lucratividade"));
        item.setValorLucratividade(cursor.getDoubleByName("vl_lucratividade"));

        if (cursor.getColumnIndex("data") >= 0) {
            item.setData(cursor.getDateByName("data"));
        }

        if (cursor.getColumnIndex("clientes_positivados_delta") >= 0) {
            item.setClientesPositivadosDelta(cursor.getDoubleByName("clientes_positivados_delta"));
        }
        if (cursor.getColumnIndex("mix_positivado_delta") >= 0) {
            item.setMixPositivadoDelta(cursor.getDoubleByName("mix_positivado_delta"));
        }

        return item;
    }

    /**
     * Splits on commas, converts each piece with toSqlLiteral and joins the results with ", ". For
     * example, "1, 02,abc" has the parts "1", " 02" and "abc", which become "1, 02, 'abc'". An
     * empty input yields a single empty part, which becomes ''.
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

    /**
     * A trimmed value made of an optional minus sign, digits and an optional decimal part passes
     * through bare. For example, "-1.5" stays -1.5, while "1e3" becomes '1e3'. Any other value is
     * quoted with its inner quotes doubled. A value already wrapped in quotes is first unwrapped
     * and its doubled quotes collapsed, so "O'Neil" and "'O''Neil'" both give 'O''Neil'.
     */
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
     * @return Returns a "List" of VendedorPerformance items
     */
    public List<VendedorPerformance> listPerformanceDetails(final FilterCriteria filterCriteria) {
        // In this method the CONSIDERAR_FILTRO_ATIVIDADES filter must be present, because getValue
        // is called on it directly. Only "Y" adds the join that limits rows to the sellers stored
        // in ION$VENDEDORES_SELECTED.
        List<VendedorPerformance> list = new ArrayList<>();
        QueryStatement sql = getDatabase().newQuery();
        String strQuery = FileUtil.readAssetFile(new String[]{
                "SQL" ,
                "VendedorPerformance"
            },
            "ListVendedorPerformanceDetails.sql");

        if (filterCriteria.getFilter("CONSIDERAR_FILTRO_ATIVIDADES").getValue().equals("Y")) {
            strQuery = strQuery.replace("/**{PARAM_FILTER_ATIVIDADES}**/", " INNER JOIN ION$VENDEDORES_SELECTED IVS ON IVP.codvendedor = IVS.codvendedor ");
        }

        ColumnDescriptor filterCodiFilial = filterCriteria.getFilter("CODFILIAIS");
        if (filterCodiFilial != null) {
            String filialVlr = String.valueOf(filterCodiFilial.getValue());
            if (filialVlr.length() > 0) {
                // An empty CODFILIAIS value leaves the marker in place, so no branch restriction
                // applies. A value of "1,3" becomes " AND IVP.CODFILIAL IN (1, 3) ".
                strQuery = strQuery.replace("/**{ION#MATCH_REPLACE_CODFILIAIS}**/", " AND IVP.CODFILIAL IN (" + toSqlInList(filialVlr) + ") ");
            }
        }

        // All text edits must be finished before setSql. The criteria are then added as parameters
        // for the placeholders left in the template.
        sql.setSql(strQuery);
        sql.params.addRows(filterCriteria);
        CursorWrapper cursor = getDatabase().wrapQuery(sql);
        // Each step of the cursor produces one new item. An empty result gives an empty list,
        // never null.
        while (cursor.moveToNextOrFirst()) {
            VendedorPerformance item = new VendedorPerformance();
            fillPerformance(item, cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * @return Returns a "List" of VendedorPerformance items
     */
    public List<VendedorPerformance> listSupervisoresPerformance(final FilterCriteria filterCriteria) {
        List<VendedorPerformance> list = new ArrayList<>();
        QueryStatement sql = getDatabase().newQuery();
        String strQuery = FileUtil.readAssetFile(new String[]{
                "SQL" ,
                "VendedorPerformance"
            },
            "ListSupervisoresPerformance.sql");

        // Here a missing CONSIDERAR_FILTRO_ATIVIDADES filter counts the same as "Y" and adds the
        // join. Any other value leaves the marker in place.
        ColumnDescriptor filterCriteriaVlrTemp = filterCriteria.getFilter("CONSIDERAR_FILTRO_ATIVIDADES");
        if (filterCriteriaVlrTemp == null || (filterCriteriaVlrTemp != null && filterCriteria.getFilter("CONSIDERAR_FILTRO_ATIVIDADES").getValue().equals("Y") == true)) {
            strQuery = strQuery.replace("/**{PARAM_FILTER_ATIVIDADES}**/", " INNER JOIN ION$VENDEDORES_SELECTED IVS ON IVP.codvendedor = IVS.codvendedor ");
        }
        
        ColumnDescriptor filterCodiFilial = filterCriteria.getFilter("CODFILIAIS");
        if (filterCodiFilial != null) {
            String filialVlr = String.valueOf(filterCodiFilial.getValue());
            if (filialVlr.length() > 0) {
                strQuery = strQuery.replace("/**{ION#MATCH_REPLACE_CODFILIAIS}**/", " AND IVP.CODFILIAL IN (" + toSqlInList(filialVlr) + ") ");
            }
        }

        // FILTER_VALUE becomes a prefix match, with quotes doubled. It matches the supervisor code
        // when FILTER_SUPERVISOR_CODIGO is "Y", otherwise the supervisor name when
        // FILTER_SUPERVISOR_NOME is "Y"; the code flag wins if both are set. For example, "AB"
        // with the code flag gives " AND isv.codsupervisor like 'AB%'".
        String strQueryWhere = "";
        ColumnDescriptor filterCriteriaPsv = filterCriteria.getFilter("FILTER_SUPERVISOR_CODIGO");
        ColumnDescriptor filterCriteriaNsv = filterCriteria.getFilter("FILTER_SUPERVISOR_NOME");
        ColumnDescriptor filterCriteriaVlr = filterCriteria.getFilter("FILTER_VALUE");

        if (filterCriteriaVlr != null) {
            if (filterCriteriaPsv != null && filterCriteriaPsv.getValue().equals("Y") == true) {
                strQueryWhere = " AND isv.codsupervisor like '" + String.valueOf(filterCriteriaVlr.getValue()).replace("'", "''") + "%'";
            } else if (filterCriteriaNsv != null && filterCriteriaNsv.getValue().equals("Y") == true) {
                strQueryWhere = " AND iss.nome like '" + String.valueOf(filterCriteriaVlr.getValue()).replace("'", "''") + "%'";
            }
        }

        // The {params} marker is always replaced, with an empty string when no search applies.
        strQuery = strQuery.replace("/**{params}**/", strQueryWhere);
        
        sql.setSql(strQuery);
        sql.params.addRows(filterCriteria);

        CursorWrapper cursor = getDatabase().wrapQuery(sql);
        // Each row also carries the seller and supervisor identity columns. These go into fresh
        // Vendedor and Supervisor objects before the shared metrics are filled.
        while (cursor.moveToNextOrFirst()) {
            VendedorPerformance item = new VendedorPerformance();

            Vendedor vendedor = new Vendedor();
            vendedor.setCodVendedor(cursor.getIntByName("CODVENDEDOR"));
            vendedor.setNome(cursor.getStringByName("NOME_VENDEDOR"));
            item.setVendedor(vendedor);

            Supervisor supervisor = new Supervisor();
            supervisor.setCodsupervisor(cursor.getIntByName("CODSUPERVISOR"));
            supervisor.setNome(cursor.getStringByName("NOME_SUPERVISOR"));
            item.setSupervisor(supervisor);

            fillPerformance(item, cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * @return Returns a "List" of VendedorPerformance items
     */
    public List<VendedorPerformance> listVendedorPerformance(final FilterCriteria filterCriteria) {
        List<VendedorPerformance> list = new ArrayList<>();
        QueryStatement sql = getDatabase().newQuery();
        String strQuery = FileUtil.readAssetFile(new String[]{
                "SQL" ,
                "VendedorPerformance"
            },
            "ListVendedorPerformance.sql");

        // As in listSupervisoresPerformance, a missing activity filter counts as "Y".
        ColumnDescriptor filterCriteriaVlrTemp = filterCriteria.getFilter("CONSIDERAR_FILTRO_ATIVIDADES");
        if (filterCriteriaVlrTemp == null || (filterCriteriaVlrTemp != null && filterCriteria.getFilter("CONSIDERAR_FILTRO_ATIVIDADES").getValue().equals("Y") == true)) {
            strQuery = strQuery.replace("/**{PARAM_FILTER_ATIVIDADES}**/", " INNER JOIN ION$VENDEDORES_SELECTED IVS ON IVP.codvendedor = IVS.codvendedor ");
        }
        
        ColumnDescriptor filterCodiFilial = filterCriteria.getFilter("CODFILIAIS");
        if (filterCodiFilial != null) {
            String filialVlr = String.valueOf(filterCodiFilial.getValue());
            if (filialVlr.length() > 0) {
                strQuery = strQuery.replace("/**{ION#MATCH_REPLACE_CODFILIAIS}**/", " AND IVP.CODFILIAL IN (" + toSqlInList(filialVlr) + ") ");
            }
        }

        // The seller search follows the same precedence: the code flag is checked before the name
        // flag. For example, "12" with FILTER_VENDEDOR_CODIGO set to "Y" gives " AND
        // IVP.codvendedor like '12%'".
        String strQueryWhere = "";
        ColumnDescriptor filterCriteriaVsc = filterCriteria.getFilter("FILTER_VENDEDOR_CODIGO");
        ColumnDescriptor filterCriteriaVnm = filterCriteria.getFilter("FILTER_VENDEDOR_NOME");
        ColumnDescriptor filterCriteriaVlr = filterCriteria.getFilter("FILTER_VALUE");
        ColumnDescriptor filterCriteriaCSv = filterCriteria.getFilter("CODSUPERVISOR");

        if (filterCriteriaVlr != null) {
            if (filterCriteriaVsc != null && filterCriteriaVsc.getValue().equals("Y") == true) {
                strQueryWhere = " AND IVP.codvendedor like '" + String.valueOf(filterCriteriaVlr.getValue()).replace("'", "''") + "%'";
            } else if (filterCriteriaVnm != null && filterCriteriaVnm.getValue().equals("Y") == true) {
                strQueryWhere = " AND nome_vendedor like '" + String.valueOf(filterCriteriaVlr.getValue()).replace("'", "''") + "%'";
            }
        }

        // CODSUPERVISOR is appended whether or not a search clause exists. A numeric value stays
        // bare, so 7 gives " AND isv.codsupervisor = 7"; a non-numeric value is quoted.
        if (filterCriteriaCSv != null) {
            strQueryWhere += " AND isv.codsupervisor = " + toSqlLiteral(filterCriteriaCSv.getValue());
        }

        strQuery = strQuery.replace("/**{params}**/", strQueryWhere);

        sql.setSql(strQuery);
        sql.params.addRows(filterCriteria);

        CursorWrapper cursor = getDatabase().wrapQuery(sql);
        while (cursor.moveToNextOrFirst()) {
            VendedorPerformance item = new VendedorPerformance();

            Vendedor vendedor = new Vendedor();
            vendedor.setCodVendedor(cursor.getIntByName("CODVENDEDOR"));
            vendedor.setNome(cursor.getStringByName("NOME_VENDEDOR"));
            item.setVendedor(vendedor);

            Supervisor supervisor = new Supervisor();
            supervisor.setCodsupervisor(cursor.getIntByName("CODSUPERVISOR"));
            supervisor.setNome(cursor.getStringByName("NOME_SUPERVISOR"));
            item.setSupervisor(supervisor);

            fillPerformance(item, cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    public VendedorPerformance loadPerformance(final FilterCriteria filterCriteria) {

        // The item is created before the query, so the method returns a non-null object even when
        // no row comes back.
        VendedorPerformance item = new VendedorPerformance();

        QueryStatement sql = getDatabase().newQuery();
        String strQuery = FileUtil.readAssetFile(new String[]{
                "SQL" ,
                "VendedorPerformance"
            },
            "LoadPerformance.sql");

        // As in listPerformanceDetails, this filter must be present and only "Y" adds the join.
        if (filterCriteria.getFilter("CONSIDERAR_FILTRO_ATIVIDADES").getValue().equals("Y")) {
            strQuery = strQuery.replace("/**{PARAM_FILTER_ATIVIDADES}**/", " INNER JOIN ION$VENDEDORES_SELECTED IVS ON IVP.codvendedor = IVS.codvendedor ");
        }
        
        ColumnDescriptor filterCodiFilial = filterCriteria.getFilter("CODFILIAIS");
        if (filterCodiFilial != null) {
            String filialVlr = String.valueOf(filterCodiFilial.getValue());
            if (filialVlr.length() > 0) {
                strQuery = strQuery.replace("/**{ION#MATCH_REPLACE_CODFILIAIS}**/", " AND IVP.CODFILIAL IN (" + toSqlInList(filialVlr) + ") ");
            }
        }
        
        sql.setSql(strQuery);
        sql.params.addRows(filterCriteria);

        CursorWrapper cursor = getDatabase().wrapQuery(sql);
        // Every row is written into the same item, so with several rows the last row's values
        // remain.
        while (cursor.moveToNextOrFirst()) {
            fillPerformance(item, cursor);
        }
        cursor.close();

        return item;
    }
}
