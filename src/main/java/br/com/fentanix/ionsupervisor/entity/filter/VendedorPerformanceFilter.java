/*
 * Static factories that each wrap one value in a typed filter and return it as a ColumnDescriptor:
 * a DoubleFilter for the numeric measures, otherwise an IntegerFilter, StringFilter, DateFilter or
 * BooleanFilter. Most names come as a pair. The one-argument form forwards to the two-argument
 * form and passes the filter's own key as the predicate. The two-argument form builds the filter
 * with that key and stores the value under the predicate the caller chose. CODFILIAIS instead
 * joins a list of Filial codes into one quoted, comma-separated string. No state is kept between
 * calls.
 */
package br.com.fentanix.ionsupervisor.entity.filter;

import br.com.fentanix.ionsupervisor.entity.Filial;

import app.db.filter.Filter;
import app.db.filter.BooleanFilter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.DateFilter;
import app.db.filter.DoubleFilter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

import java.util.Date;
import java.util.List;

public class VendedorPerformanceFilter extends Filter {
	
	/**
	 * Same as calling the two-argument form with "CLIENTES_POSITIVADOS"; the Double, null
	 * included, is passed on unchanged.
	 */
	public static ColumnDescriptor CLIENTES_POSITIVADOS(Double clientesPositivados) {
		return CLIENTES_POSITIVADOS("CLIENTES_POSITIVADOS", clientesPositivados);
	}
	
	public static ColumnDescriptor CLIENTES_POSITIVADOS_DELTA(Double clientesPositivadosDelta) {
		return CLIENTES_POSITIVADOS_DELTA("CLIENTES_POSITIVADOS_DELTA", clientesPositivadosDelta);
	}
	
	/**
	 * Joins codes the same way as VendedorMetaFilter.CODFILIAIS, so any change to the quoting has
	 * to be made in both classes to keep them matching.
	 */
	public static ColumnDescriptor CODFILIAIS(List<Filial> filiais) {
		String filiaisIds = "";
		
		if(filiais != null && !filiais.isEmpty()) {
			for(Filial f : filiais) {
				filiaisIds += String.format("\'%s\',", f.getCodFilial());
			}
		}
		
		// Branches 01 and 02 first build '01','02', and this trim leaves '01','02'. A null or
		// empty list leaves "", and that empty string is still set.
		if(filiaisIds.endsWith(",")) {
			filiaisIds = filiaisIds.substring(0, filiaisIds.length() - 1);
		}
		
		StringFilter filter = new StringFilter("CODFILIAIS");
		filter.setValue("CODFILIAIS", filiaisIds);
		
		return filter;
	}
	
	public static ColumnDescriptor CODFILIAL(String codFilial) {
		return CODFILIAL("CODFILIAL", codFilial);
	}
	
	public static ColumnDescriptor CODVENDEDOR(Integer codVendedor) {
		return CODVENDEDOR("CODVENDEDOR", codVendedor);
	}
	
	/**
	 * This one has no two-argument form, so the flag is always stored under its own name as key.
	 */
	public static ColumnDescriptor CONSIDERAR_FILTRO_ATIVIDADES(boolean value) {
		BooleanFilter filter = new BooleanFilter("CONSIDERAR_FILTRO_ATIVIDADES");
		filter.setValue("CONSIDERAR_FILTRO_ATIVIDADES", value);
		
		return filter;
	}
	
	/**
	 * A null Date is forwarded with no check; the value is stored under "DATA".
	 */
	public static ColumnDescriptor DATA(Date data) {
		return DATA("DATA", data);
	}
	
	public static ColumnDescriptor MIX_POSITIVADO(Double mixPositivado) {
		return MIX_POSITIVADO("MIX_POSITIVADO", mixPositivado);
	}
	
	public static ColumnDescriptor MIX_POSITIVADO_DELTA(Double mixPositivadoDelta) {
		return MIX_POSITIVADO_DELTA("MIX_POSITIVADO_DELTA", mixPositivadoDelta);
	}
	
	/**
	 * The method name and its key differ: both the filter key and the predicate are the short
	 * "TIPOCALCLUCR".
	 */
	public static ColumnDescriptor TIPOCALCULOLUCRATIVIDADE(String tipoCalcLucr) {
		return TIPOCALCULOLUCRATIVIDADE("TIPOCALCLUCR", tipoCalcLucr);
	}
	
	public static ColumnDescriptor TOTAL_PEDIDOS(Double totalPedidos) {
		return TOTAL_PEDIDOS("TOTAL_PEDIDOS", totalPedidos);
	}
	
	public static ColumnDescriptor TOTAL_PEDIDOS_PRAZO(Double totalPedidosPrazo) {
		return TOTAL_PEDIDOS_PRAZO("TOTAL_PEDIDOS_PRAZO", totalPedidosPrazo);
	}
	
	public static ColumnDescriptor VL_COMISSAO(Double vlComissao) {
		return VL_COMISSAO("VL_COMISSAO", vlComissao);
	}
	
	public static ColumnDescriptor VL_DEVOLUCAO(Double vlDevolucao) {
		return VL_DEVOLUCAO("VL_DEVOLUCAO", vlDevolucao);
	}
	
	public static ColumnDescriptor VL_IPI(Double vlIpi) {
		return VL_IPI("VL_IPI", vlIpi);
	}
	
	public static ColumnDescriptor VL_OUTROS(Double vlOutros) {
		return VL_OUTROS("VL_OUTROS", vlOutros);
	}
	
	public static ColumnDescriptor VL_ST(Double vlSt) {
		return VL_ST("VL_ST", vlSt);
	}
	
	public static ColumnDescriptor VL_VENDA_BLOQUEADA(Double vlVendaBloqueada) {
		return VL_VENDA_BLOQUEADA("VL_VENDA_BLOQUEADA", vlVendaBloqueada);
	}
	
	public static ColumnDescriptor VL_VENDA_CUSTO(Double vlVendaCusto) {
		return VL_VENDA_CUSTO("VL_VENDA_CUSTO", vlVendaCusto);
	}
	
	public static ColumnDescriptor VL_VENDA_FATURADA(Double vlVendaFaturada) {
		return VL_VENDA_FATURADA("VL_VENDA_FATURADA", vlVendaFaturada);
	}
	
	public static ColumnDescriptor VL_VENDA_NAO_FATURADA(Double vlVendaNaoFaturada) {
		return VL_VENDA_NAO_FATURADA("VL_VENDA_NAO_FATURADA", vlVendaNaoFaturada);
	}
	
	public static ColumnDescriptor VL_VENDA_TABELA(Double vlVendaTabela) {
		return VL_VENDA_TABELA("VL_VENDA_TABELA", vlVendaTabela);
	}
	
	public static ColumnDescriptor VL_VENDA_TRANSMITIDA(Double vlVendaTransmitida) {
		return VL_VENDA_TRANSMITIDA("VL_VENDA_TRANSMITIDA", vlVendaTransmitida);
	}
	
	/**
	 * The filter is always keyed "CLIENTES_POSITIVADOS"; the predicate changes only the key that
	 * the value is stored under.
	 */
	public static ColumnDescriptor CLIENTES_POSITIVADOS(String predicate, Double clientesPositivados) {
		DoubleFilter filter = new DoubleFilter("CLIENTES_POSITIVADOS");
		filter.setValue(predicate, clientesPositivados);
		
		return filter;
	}
	
	public static ColumnDescriptor CLIENTES_POSITIVADOS_DELTA(String predicate, Double clientesPositivadosDelta) {
		DoubleFilter filter = new DoubleFilter("CLIENTES_POSITIVADOS_DELTA");
		filter.setValue(predicate, clientesPositivadosDelta);
		
		return filter;
	}
	
	/**
	 * The single code is stored as given, with no quotes added, unlike the list joined by
	 * CODFILIAIS.
	 */
	public static ColumnDescriptor CODFILIAL(String predicate, String codFilial) {
		StringFilter filter = new StringFilter("CODFILIAL");
		filter.setValue(predicate, codFilial);
		
		return filter;
	}
	
	/**
	 * An IntegerFilter, so a code of 15 is stored as the Integer 15, not as text.
	 */
	public static ColumnDescriptor CODVENDEDOR(String predicate, Integer codVendedor) {
		IntegerFilter filter = new IntegerFilter("CODVENDEDOR");
		filter.setValue(predicate, codVendedor);
		
		return filter;
	}
	
	public static ColumnDescriptor DATA(String predicate, Date data) {
		DateFilter filter = new DateFilter("DATA");
		filter.setValue(predicate, data);
		
		return filter;
	}
	
	/**
	 * Like the other measures, it uses a DoubleFilter, so a count such as 12 is passed as the
	 * Double 12.0.
	 */
	public static ColumnDescriptor MIX_POSITIVADO(String predicate, Double mixPositivado) {
		DoubleFilter filter = new DoubleFilter("MIX_POSITIVADO");
		filter.setValue(predicate, mixPositivado);
		
		return filter;
	}
	
	public static ColumnDescriptor MIX_POSITIVADO_DELTA(String predicate, Double mixPositivadoDelta) {
		DoubleFilter filter = new DoubleFilter("MIX_POSITIVADO_DELTA");
		filter.setValue(predicate, mixPositivadoDelta);
		
		return filter;
	}
	
	/**
	 * Keeps the short key "TIPOCALCLUCR" as the filter name whatever predicate is passed, so both
	 * forms name the same filter.
	 */
	public static ColumnDescriptor TIPOCALCULOLUCRATIVIDADE(String predicate, String tipoCalculoLucratividade) {
		StringFilter filter = new StringFilter("TIPOCALCLUCR");
		filter.setValue(predicate, tipoCalculoLucratividade);
		
		return filter;
	}
	
	/**
	 * From here to the end each factory has one shape: a DoubleFilter named exactly as the method,
	 * with the value stored under the caller's predicate. A new measure needs this shape and a
	 * one-argument partner that passes the same name as predicate.
	 */
	public static ColumnDescriptor TOTAL_PEDIDOS(String predicate, Double totalPedidos) {
		DoubleFilter filter = new DoubleFilter("TOTAL_PEDIDOS");
		filter.setValue(predicate, totalPedidos);
		
		return filter;
	}
	
	public static ColumnDescriptor TOTAL_PEDIDOS_PRAZO(String predicate, Double totalPedidosPrazo) {
		DoubleFilter filter = new DoubleFilter("TOTAL_PEDIDOS_PRAZO");
		filter.setValue(predicate, totalPedidosPrazo);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_COMISSAO(String predicate, Double vlComissao) {
		DoubleFilter filter = new DoubleFilter("VL_COMISSAO");
		filter.setValue(predicate, vlComissao);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_DEVOLUCAO(String predicate, Double vlDevolucao) {
		DoubleFilter filter = new DoubleFilter("VL_DEVOLUCAO");
		filter.setValue(predicate, vlDevolucao);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_IPI(String predicate, Double vlIpi) {
		DoubleFilter filter = new DoubleFilter("VL_IPI");
		filter.setValue(predicate, vlIpi);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_OUTROS(String predicate, Double vlOutros) {
		DoubleFilter filter = new DoubleFilter("VL_OUTROS");
		filter.setValue(predicate, vlOutros);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_ST(String predicate, Double vlSt) {
		DoubleFilter filter = new DoubleFilter("VL_ST");
		filter.setValue(predicate, vlSt);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_VENDA_BLOQUEADA(String predicate, Double vlVendaBloqueada) {
		DoubleFilter filter = new DoubleFilter("VL_VENDA_BLOQUEADA");
		filter.setValue(predicate, vlVendaBloqueada);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_VENDA_CUSTO(String predicate, Double vlVendaCusto) {
		DoubleFilter filter = new DoubleFilter("VL_VENDA_CUSTO");
		filter.setValue(predicate, vlVendaCusto);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_VENDA_FATURADA(String predicate, Double vlVendaFaturada) {
		DoubleFilter filter = new DoubleFilter("VL_VENDA_FATURADA");
		filter.setValue(predicate, vlVendaFaturada);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_VENDA_NAO_FATURADA(String predicate, Double vlVendaNaoFaturada) {
		DoubleFilter filter = new DoubleFilter("VL_VENDA_NAO_FATURADA");
		filter.setValue(predicate, vlVendaNaoFaturada);
		
		return filter;
	}
	
	public static ColumnDescriptor VL_VENDA_TABELA(String predicate, Double vlVendaTabela) {
		DoubleFilter filter = new DoubleFilter("VL_VENDA_TABELA");
		filter.setValue(predicate, vlVendaTabela);
		
		return filter;
	}
	
	/**
	 * Its one-argument form passes "VL_VENDA_TRANSMITIDA", so calling that form gives the same
	 * result as calling this one with the key as predicate.
	 */
	public static ColumnDescriptor VL_VENDA_TRANSMITIDA(String predicate, Double vlVendaTransmitida) {
		DoubleFilter filter = new DoubleFilter("VL_VENDA_TRANSMITIDA");
		filter.setValue(predicate, vlVendaTransmitida);
		
		return filter;
	}

}
