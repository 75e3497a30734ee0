/*
 * Turns named SQL templates into queries over IVM goal rows. It swaps placeholder tokens such as
 * {WHERE_CLAUSES} for fragments chosen from a node's meta type and depth, binds named parameters
 * from a FilterCriteria, and maps each cursor row to VendedorMeta or VendedorMetaQuesito objects.
 * The nodes form a tree through getParent: findChildMetas lists one level below a node (or the
 * meta types when the node is null), and each level's code is matched against the codigoNN column
 * for its depth. findQuesitos adds goal and achieved aggregates, ordering and a rank, while the
 * other three find methods list dated, per-supervisor and per-vendedor rows under a node. Each
 * query method first fills the CODFILIAIS marker in the raw template, then the tokens, and may add
 * filters to the caller's FilterCriteria, which stay on it after the call.
 */
package br.com.fentanix.ionsupervisor.dao;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.VendedorMetaQuesito;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorMetaFilter;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigAttributesBase;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;

import app.db.filter.ColumnDescriptor;
import app.db.filter.FilterCriteria;
import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import app.db.connection.CursorWrapper;
import app.db.connection.QueryStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendedorMetaDao extends SqlRepository
{

	/**
	 * Key of the WHERE placeholder, kept in a field because the search-text step reads back
	 * whatever fragment the type switch stored under it and appends to it.
	 */
	private static String WHERE_CLAUSES_TOKEN = "{WHERE_CLAUSES}";

	@Override
	public String getSqlRootPath()
	{
		return "VendedorMeta";
	}

	/**
	 * Turns a comma-separated list into the body of an SQL IN list, trimming each item and quoting
	 * it through toSqlLiteral. Example: "1, 2,'AB'" gives 1,2,'AB'. The callers only pass
	 * non-empty text; an empty string would still yield one item, ''.
	 */
	private static String toSqlInList(String values)
	{
		StringBuilder list = new StringBuilder();

		for (String item : values.split(","))
		{
			if (list.length() > 0)
			{
				list.append(',');
			}

			list.append(toSqlLiteral(item.trim()));
		}

		return list.toString();
	}

	/**
	 * Renders one value as an SQL literal: plain integers or decimals are left bare, and
	 * everything else becomes a single-quoted string with inner quotes doubled.
	 */
	private static String toSqlLiteral(String value)
	{
		// Matches an optional minus sign, digits and an optional fraction, so 12 and -3.5 stay
		// bare while 1e3 or 12abc are quoted.
		if (value.matches("-?\\d+(\\.\\d+)?"))
		{
			return value;
		}

		// A value already wrapped in quotes is unwrapped and its doubled quotes undone first, so
		// it is not quoted twice: 'O''Neil' and O'Neil both end up as 'O''Neil'.
		if ((value.length() >= 2) && value.startsWith("'") && value.endsWith("'"))
		{
			value = value.substring(1, value.length() - 1).replace("''", "'");
		}

		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Copies the six goal and actual pairs from the current row; each DM_ column goes to the goal
	 * setter and the matching plain column to the achieved setter. Every template whose rows pass
	 * through here must expose all twelve columns. The same target is returned.
	 */
	private VendedorMeta fillMetaValues(VendedorMeta target, CursorWrapper rs)
	{
		target.setMetaVenda(rs.getDoubleByName("DM_VL_VENDA"));
		target.setVenda(rs.getDoubleByName("VL_VENDA"));

		target.setMetaQuantidadeVenda(rs.getDoubleByName("DM_QT_VENDA"));
		target.setQuantidadeVenda(rs.getDoubleByName("QT_VENDA"));

		target.setMetaVolume(rs.getDoubleByName("DM_VOLUME"));
		target.setVolume(rs.getDoubleByName("VOLUME"));

		target.setMetaPeso(rs.getDoubleByName("DM_PESO"));
		target.setPeso(rs.getDoubleByName("PESO"));

		target.setMetaPositivacaoMix(rs.getDoubleByName("DM_POS_MIX"));
		target.setPositivacaoMix(rs.getDoubleByName("POS_MIX"));

		target.setMetaPositivacaoCliente(rs.getDoubleByName("DM_POS_CLIENTES"));
		target.setPositivacaoCliente(rs.getDoubleByName("POS_CLIENTES"));

		return target;
	}

	/**
	 * Adds one equality condition per node on the chain from parent upward, skipping the top node
	 * whose parent is null. Each SQL fragment names a parameter that is also added to
	 * filterCriteria, so both must end up on the same query.
	 */
	private void appendHierarchyFilters(StringBuilder sqlBuilder, FilterCriteria filterCriteria,
										VendedorMeta parent)
	{
		VendedorMeta current = parent;
		// The loop stops at the node with no parent, so starting from a depth-2 node under a
		// depth-1 node yields conditions on codigo02 and codigo01 only.
		while ((current != null) && (current.getParent() != null))
		{
			if (current.getVendedor() != null)
			{
				sqlBuilder.append(" AND IVM.CODVENDEDOR = :CODVENDEDOR");
				filterCriteria.addFilter(VendedorMetaFilter.CODIGO("CODVENDEDOR", parent.getVendedor().getCodVendedor()));
			}
			else
			{
				// Depth is zero-padded to two digits, so a node at depth 1 adds codigo01 =
				// :codigo01 and one at depth 3 adds codigo03 = :codigo03.
				String codigoFieldName = String.format("codigo%02d", current.getDepth());

				sqlBuilder.append(" AND IVM.");
				sqlBuilder.append(codigoFieldName);
				sqlBuilder.append(" = :");
				sqlBuilder.append(codigoFieldName);

				filterCriteria.addFilter(VendedorMetaFilter.CODIGO(codigoFieldName, current.getCodigo()));
			}

			current = current.getParent();
		}
	}

	/**
	 * Always throws, carrying the depth and type in the message. The type switches call it when a
	 * type has no level at the requested depth, for example depth 3 for type A.
	 */
	public void throwInvalidDepth(int depth, String tipoMeta)
	{
		throw new PedidoNaoEncontradoException(String.format("Profundidade Inválida (%d) para metas do tipo (%s)",
				depth, tipoMeta));
	}

	/**
	 * Lists the nodes one level below parent. With parent null the query groups by meta type,
	 * giving one expandable node per type at depth 0. Otherwise the parent's type picks the
	 * grouping column, the lookup table joined for the description, and whether the children can
	 * be expanded further. Throws for an unknown type or for a depth the type does not have.
	 */
	public List<VendedorMeta> findChildMetas(FilterCriteria filterCriteria, VendedorMeta parent)
	{
		// Every token starts as an empty string so that placeholders a branch does not use are
		// removed from the template rather than left in the SQL.
		Map<String, String> replaceableMap = new HashMap<>();
		replaceableMap.put("{HEADER_FIELDS}", "");
		replaceableMap.put("{JOIN_CLAUSES}", "");
		replaceableMap.put(WHERE_CLAUSES_TOKEN, "");
		replaceableMap.put("{GROUP_CLAUSES}", "");

		List<VendedorMeta> resultSet = new ArrayList<>();
		int depth = 0;
		String sql = loadSqlFile("ListVendedorMeta");

		// The branch list is spliced into a marker comment in the template; when the filter is
		// absent or empty the marker stays a comment and no branch restriction applies.
		ColumnDescriptor columnFilial = filterCriteria.getFilter("CODFILIAIS");

		if (columnFilial != null)
		{
			String param = String.valueOf(columnFilial.getValue());

			if (param.length() > 0)
			{
				String replaceableString = "/**{ION#MATCH_REPLACE_CODFILIAIS}**/";

				param = " AND IVM.CODFILIAL IN (" + toSqlInList(param) + ") ";

				sql = sql.replace(replaceableString, param);
			}
		}

		// Departments only narrow rows of type D: rows of other types pass the OR, and D rows must
		// have codigo01 in the list.
		ColumnDescriptor colCodAutorizacaoUni = filterCriteria.getFilter("CODEPTOS");

		if (colCodAutorizacaoUni != null)
		{
			// All quotes are stripped before toSqlInList, which then re-quotes only the
			// non-numeric items, so "'10','20'" becomes 10,20.
			String param = colCodAutorizacaoUni.getValue().toString().replace("'", "");

			if (param.length() > 0)
			{
				String replaceableString = "/**{ION#MATCH_REPLACE_CODEPTOS}**/";

				param = " AND (IVM.tipometa != 'D' OR IVM.codigo01 IN (" + toSqlInList(param) + ")) ";

				sql = sql.replace(replaceableString, param);
			}
		}

		// Top level: one row per tipometa, each marked as having children.
		if (parent == null)
		{
			// When the configured type list is present, only those types are listed; each is
			// wrapped in quotes as it stands, so D and M give IN ('D','M'). When the list is null
			// every type in the data is listed.
			List<String> metaApuracaoTypes = ConfigAttributesBase.getConfigurationList(ConfigurationManager.getInstance().getGlobalConfigurations().ION_TIPOS_METAS_APURACAO);

			if (metaApuracaoTypes != null)
			{
				StringBuilder tipoInClause = new StringBuilder();

				for (String tipo : metaApuracaoTypes)
				{
					if (tipoInClause.length() > 0)
					{
						tipoInClause.append(',');
					}

					tipoInClause.append("'");
					tipoInClause.append(tipo);
					tipoInClause.append("'");
				}

				// At top level this replaces the empty WHERE fragment; the search text further
				// down may still be appended to it.
				replaceableMap.put(WHERE_CLAUSES_TOKEN, String.format("AND IVM.tipometa IN (%s)", tipoInClause.toString()));
			}

			// The description is built in SQL by prefixing the type code, so type D gets
			// META_TYPE_D.
			replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'Y' AS haschildren, codigo01 AS codigo, 'META_TYPE_' || IVM.TIPOMETA AS descricao, ");
			replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.tipometa ");
		}
		else
		{
			// Children sit one level below the parent, and this depth decides which codigoNN
			// column a multi-level type groups by.
			depth = parent.getDepth() + 1;

			// Single-level types group by codigo01 and return leaves ('N'); types A, MS and CF
			// have more levels and return 'Y' until their last one.
			switch (parent.getTipoMetaValue())
			{
				case "D":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivd.descricao AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_DEPARTAMENTO IVD on IVD.codepto = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'D'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "M":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, 'Meta Mensal Código ' || Codigo01 AS descricao, ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'M'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "S":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivs.descricao AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_SECAO IVS on IVS.codsec = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'S'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "GP":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, 'GRUPO ' || Codigo01 AS descricao, ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'GP'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "L":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivL.descricao AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_LINHAPROD IVL on IVL.codlinhaprod = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'L'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "F":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivf.fornecedor AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_FORNECEDORES IVF on IVF.codfornec = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'F'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "B":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivf.fornecedor AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_FORNECEDORES IVF on IVF.codfornec = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'B'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				// Type A has two levels: categories at depth 1, then sections at depth 2
				// restricted to the parent category through :codigo01.
				case "A":
				{
					if (depth == 1)
					{
						replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'Y' AS haschildren, Codigo01 AS codigo, ivc.descricao AS descricao, ");
						replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_CATEGORIA IVC on IVC.codcategoria = IVM.codigo01 ");
						replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'A'");
						replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");
					}
					else if (depth == 2)
					{
						replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo02 AS codigo, ivs.descricao AS descricao, ");
						replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_SECAO IVS on IVS.codsec = IVM.codigo02 ");
						replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'A' AND IVM.codigo01 = :codigo01");
						replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo02");

						filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo01", parent.getCodigo()));
					}
					else
					{
						// throwInvalidDepth always throws, so the break below is not reached for
						// other depths.
						throwInvalidDepth(depth, parent.getTipoMetaValue());
					}

					break;
				}
				// Type MS has three levels: brand, then department within the brand, then section
				// within both.
				case "MS":
				{
					if (depth == 1)
					{
						replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'Y' AS haschildren, Codigo01 AS codigo, ivpm.marca AS descricao, ");
						replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_MARCAS IVPM on IVPM.codmarca = IVM.codigo01 ");
						replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'MS'");
						replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");
					}
					else if (depth == 2)
					{
						replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'Y' AS haschildren, Codigo02 AS codigo, ivd.descricao AS descricao, ");
						replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_DEPARTAMENTO IVD on IVD.codepto = IVM.codigo02 ");
						replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'MS' AND IVM.codigo01 = :codigo01");
						replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo02");

						filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo01", parent.getCodigo()));
					}
					else if (depth == 3)
					{
						replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo03 AS codigo, ivs.descricao AS descricao, ");
						replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_SECAO IVS on IVS.codsec = IVM.codigo03 ");
						replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'MS' AND IVM.codigo01 = :codigo01 AND IVM.codigo02 = :codigo02");
						replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo03");

						// At depth 3 the parent sits at depth 2, so the grandparent's code
						// supplies codigo01 and the parent's code supplies codigo02.
						filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo01", parent.getParent().getCodigo()));
						filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo02", parent.getCodigo()));
					}
					else
					{
						throwInvalidDepth(depth, parent.getTipoMetaValue());
					}

					break;
				}
				case "I":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivc.razaosocial AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_CLIENTES IVC on IVC.codcli = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'I'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "W":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivpm.marca AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_MARCAS IVPM on IVPM.codmarca = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'W'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "P":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivp.descricao AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS IVP on IVP.codprod = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'P'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				case "R":
				{
					replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivr.ramoatividade AS descricao, ");
					replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_RAMOSATIVIDADE IVR on IVR.codramoativ = IVM.codigo01 ");
					replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'R'");
					replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");

					break;
				}
				// Type CF has two levels: client at depth 1, then supplier within that client at
				// depth 2.
				case "CF":
				{
					if (depth == 1)
					{
						replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'Y' AS haschildren, Codigo01 AS codigo, ivc.razaosocial AS descricao, ");
						replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_CLIENTES IVC on IVC.codcli = IVM.codigo01 ");
						replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'CF'");
						replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo01");
					}
					else if (depth == 2)
					{
						replaceableMap.put("{HEADER_FIELDS}", "IVM.tipometa, 'N' AS haschildren, Codigo02 AS codigo, ivf.fornecedor AS descricao, ");
						replaceableMap.put("{JOIN_CLAUSES}", "inner join IONS_FORNECEDORES IVF on IVF.codfornec = IVM.codigo02 ");
						replaceableMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'CF' AND IVM.codigo01 = :codigo01");
						replaceableMap.put("{GROUP_CLAUSES}", "GROUP BY IVM.TIPOMETA, IVM.codigo02");

						filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo01", parent.getCodigo()));
					}
					else
					{
						throwInvalidDepth(depth, parent.getTipoMetaValue());
					}

					break;
				}
				// Any other type code stops the call with an exception before any SQL runs.
				default:
					throw new PedidoNaoEncontradoException("Tipo de Meta inválido: " + parent.getTipoMetaValue());
			}
		}

		// Search text is appended to whatever WHERE fragment the switch chose, with quotes
		// doubled, so d'agua becomes DESCRICAO LIKE '%d''agua%'.
		ColumnDescriptor searchQuery = filterCriteria.getFilter("QUERY");

		if ((searchQuery != null) && !TextUtils.isEmpty((String) searchQuery.getValue()))
		{
			String searchFilter = replaceableMap
					.get(WHERE_CLAUSES_TOKEN) + " AND DESCRICAO LIKE '%" + ((String) searchQuery
					.getValue()).replace("'", "''") + "%' ";
			replaceableMap.put(WHERE_CLAUSES_TOKEN, searchFilter);
		}

		// Token replacement runs on a template whose branch and department markers were already
		// filled above.
		for (Map.Entry<String, String> entry : replaceableMap.entrySet())
		{
			sql = sql.replace(entry.getKey(), entry.getValue());
		}

		// Named parameters such as :codigo01 are bound from the filters in filterCriteria,
		// including those added by the switch.
		QueryStatement stmt = createQuery(sql);

		stmt.params.addRows(filterCriteria);
		CursorWrapper resultset = this.execute(stmt);

		// Reads rows while moveToNextOrFirst returns true; the cursor is closed once the loop
		// ends.
		while (resultset.moveToNextOrFirst())
		{
			// Each child keeps a reference to parent and the computed depth, which later calls
			// read back through getParent and getDepth to rebuild the code conditions.
			VendedorMeta obj = new VendedorMeta(parent, depth);

			obj.setTipoMeta(resultset.getStringByName("TIPOMETA"));
			obj.setHaveChildren(resultset.getBooleanByName("HASCHILDREN"));
			// CODIGO comes from codigo01, codigo02 or codigo03 depending on the level, so a node's
			// code belongs to the column for its own depth.
			obj.setCodigo(resultset.getIntByName("CODIGO"));
			obj.setDescricao(resultset.getStringByName("DESCRICAO"));
			fillMetaValues(obj, resultset);

			resultSet.add(obj);
		}

		resultset.close();

		return resultSet;
	}

	/**
	 * Lists the children of parent for one criterion (quesito), each with a goal (previsto) and an
	 * achieved value (alcancado). They are ordered by rankBy, ranked by achieved value and given
	 * their share of the parent's total. parent must not be null, since its depth and type are
	 * read at once. Types and depths are handled as in findChildMetas, with the same exceptions.
	 */
	public List<VendedorMetaQuesito> findQuesitos(FilterCriteria filterCriteria, VendedorMeta parent, int quesito, int rankBy)
	{
		// Besides the tokens of findChildMetas, this template has MAIN_FIELDS for the aggregates,
		// OUTER_FIELDS for values derived from them, and ORDER_BY; all start empty.
		Map<String, String> repMap = new HashMap<>();

		repMap.put("{HEADER_FIELDS}", "");
		repMap.put("{MAIN_FIELDS}", "");
		repMap.put("{OUTER_FIELDS}", "");
		repMap.put("{JOIN_CLAUSES}", "");
		repMap.put(WHERE_CLAUSES_TOKEN, "");
		repMap.put("{GROUP_CLAUSES}", "");
		repMap.put("{ORDER_BY}", "");

		List<VendedorMetaQuesito> resultSet = new ArrayList<>();
		String sql = loadSqlFile("ListVendedorCurvaAbcQuesito");

		ColumnDescriptor columnFilial = filterCriteria.getFilter("CODFILIAIS");

		if (columnFilial != null)
		{
			String param = String.valueOf(columnFilial.getValue());

			if (param.length() > 0)
			{
				String replaceableString = "/**{ION#MATCH_REPLACE_CODFILIAIS}**/";

				param = " AND IVM.CODFILIAL IN (" + toSqlInList(param) + ") ";

				sql = sql.replace(replaceableString, param);
			}
		}

		// Computed once; it selects the level for types A, MS and CF exactly as in findChildMetas.
		int depth = parent.getDepth() + 1;

		switch (parent.getTipoMetaValue())
		{
			case "D":
			{
				repMap.put("{HEADER_FIELDS}", "tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivd.descricao AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_DEPARTAMENTO IVD on IVD.codepto = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'D'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "S":
			{
				repMap.put("{HEADER_FIELDS}", "tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivs.descricao AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_SECAO IVS on IVS.codsec = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'S'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "L":
			{
				repMap.put("{HEADER_FIELDS}", "tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivL.descricao AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_LINHAPROD IVL on IVL.codlinhaprod = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'L'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "F":
			{
				repMap.put("{HEADER_FIELDS}", "tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivf.fornecedor AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_FORNECEDORES IVF on IVF.codfornec = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'F'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "B":
			{
				repMap.put("{HEADER_FIELDS}", "tipometa, 'N' AS haschildren, Codigo01 AS codigo, ivf.fornecedor AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_FORNECEDORES IVF on IVF.codfornec = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'B'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "M":
			{
				repMap.put("{HEADER_FIELDS}", "tipometa, 'N' AS haschildren, Codigo01 AS codigo, 'Meta Mensal Código ' || Codigo01 AS descricao, ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'M'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "A":
			{
				if (depth == 1)
				{
					repMap.put("{HEADER_FIELDS}", "tipometa, 'Y' AS haschildren, Codigo01 AS codigo, ivc.descricao AS descricao, ");
					repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_CATEGORIA IVC on IVC.codcategoria = IVM.codigo01 ");
					repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'A'");
					repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");
				}
				else if (depth == 2)
				{
					repMap.put("{HEADER_FIELDS}", "tipometa, 'N' AS haschildren, Codigo02 AS codigo, ivs.descricao AS descricao, ");
					repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_SECAO IVS on IVS.codsec = IVM.codigo02 ");
					repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'A' AND IVM.codigo01 = :codigo01");
					repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo02");

					filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo01", parent.getCodigo()));
				}
				else
				{
					throwInvalidDepth(depth, parent.getTipoMetaValue());
				}

				break;
			}
			case "MS":
			{
				if (depth == 1)
				{
					// From this case on, the header omits tipometa and haschildren; the row loop
					// below reads only CODIGO, DESCRICAO, PREVISTO and ALCANCADO.
					repMap.put("{HEADER_FIELDS}", "Codigo01 AS codigo, ivpm.marca AS descricao, ");
					repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_MARCAS IVPM on IVPM.codmarca = IVM.codigo01 ");
					repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'MS'");
					repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");
				}
				else if (depth == 2)
				{
					repMap.put("{HEADER_FIELDS}", "Codigo02 AS codigo, ivd.descricao AS descricao, ");
					repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_DEPARTAMENTO IVD on IVD.codepto = IVM.codigo02 ");
					repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'MS' AND IVM.codigo01 = :codigo01");
					repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo02");

					filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo01", parent.getCodigo()));
				}
				else if (depth == 3)
				{
					repMap.put("{HEADER_FIELDS}", "Codigo03 AS codigo, ivs.descricao AS descricao, ");
					repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_SECAO IVS on IVS.codsec = IVM.codigo03 ");
					repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'MS' AND IVM.codigo01 = :codigo01 AND IVM.codigo02 = :codigo02");
					repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo03");

					filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo01", parent.getParent().getCodigo()));
					filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo02", parent.getCodigo()));
				}
				else
				{
					throwInvalidDepth(depth, parent.getTipoMetaValue());
				}

				break;
			}
			case "I":
			{
				repMap.put("{HEADER_FIELDS}", "Codigo01 AS codigo, ivc.razaosocial AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_CLIENTES IVC on IVC.codcli = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'I'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "W":
			{
				repMap.put("{HEADER_FIELDS}", "Codigo01 AS codigo, ivpm.marca AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS_MARCAS IVPM on IVPM.codmarca = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'W'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "P":
			{
				repMap.put("{HEADER_FIELDS}", "Codigo01 AS codigo, ivp.descricao AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_PRODUTOS IVP on IVP.codprod = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'P'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "R":
			{
				repMap.put("{HEADER_FIELDS}", "Codigo01 AS codigo, ivr.ramoatividade AS descricao, ");
				repMap.put("{JOIN_CLAUSES}", "inner join IONS_RAMOSATIVIDADE IVR on IVR.codramoativ = IVM.codigo01 ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'R'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "GP":
			{
				repMap.put("{HEADER_FIELDS}", "Codigo01 AS codigo, 'GRUPO ' || Codigo01 AS descricao, ");
				repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'GP'");
				repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");

				break;
			}
			case "CF":
			{
				if (depth == 1)
				{
					repMap.put("{HEADER_FIELDS}", "Codigo01 AS codigo, ivc.razaosocial AS descricao, ");
					repMap.put("{JOIN_CLAUSES}", "inner join IONS_CLIENTES IVC on IVC.codcli = IVM.codigo01 ");
					repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'CF'");
					repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo01");
				}
				else if (depth == 2)
				{
					repMap.put("{HEADER_FIELDS}", "Codigo02 AS codigo, ivf.fornecedor AS descricao, ");
					repMap.put("{JOIN_CLAUSES}", "inner join IONS_FORNECEDORES IVF on IVF.codfornec = IVM.codigo02 ");
					repMap.put(WHERE_CLAUSES_TOKEN, "AND IVM.tipometa = 'CF' AND IVM.codigo01 = :codigo01");
					repMap.put("{GROUP_CLAUSES}", "GROUP BY TIPOMETA, IVM.codigo02");

					filterCriteria.addFilter(VendedorMetaFilter.CODIGO("codigo01", parent.getCodigo()));
				}
				else
				{
					throwInvalidDepth(depth, parent.getTipoMetaValue());
				}

				break;
			}
			default:
				throw new PedidoNaoEncontradoException("Tipo de Meta inválido: " + parent.getTipoMetaValue());
		}

		// Derived columns for most criteria: diferenca is previsto minus alcancado, and percentual
		// is alcancado over previsto times 100, or 100 when previsto is 0. Example: previsto 200
		// and alcancado 150 give diferenca 50 and percentual 75.
		String percentualDiferenca = ",(previsto - alcancado) AS diferenca, (CASE WHEN previsto = 0 THEN 100 ELSE  (alcancado / previsto * 100 ) END) AS percentual";

		repMap.put("{OUTER_FIELDS}", percentualDiferenca);

		// Parent's achieved total for the chosen criterion; it is the denominator of each item's
		// share below.
		double totalVendedorMeta = 0;

		// Quesito: 0 venda, 1 positivação mix, 2 positivação clientes, 3 quantidade, 4 peso, 5 volume, 6 lucratividade
		switch (quesito)
		{
			case 0:
			{
				totalVendedorMeta = parent.getVenda();
				// previsto sums rows whose tipodados is DM, and alcancado sums rows whose
				// tipodados is A, within each group.
				repMap.put("{MAIN_FIELDS}", "SUM( CASE IVM.tipodados WHEN 'DM' THEN IVM.vl_venda ELSE 0 END ) previsto, SUM( CASE IVM.tipodados WHEN 'A' THEN IVM.vl_venda ELSE 0 END ) alcancado ");
				break;
			}
			case 1:
			{
				totalVendedorMeta = parent.getPositivacaoMix();
				repMap.put("{MAIN_FIELDS}", "SUM( CASE IVM.tipodados WHEN 'DM' THEN IVM.pos_mix ELSE 0 END ) previsto, SUM( CASE IVM.tipodados WHEN 'A' THEN IVM.pos_mix ELSE 0 END ) alcancado");
				break;
			}
			case 2:
			{
				totalVendedorMeta = parent.getPositivacaoCliente();
				repMap.put("{MAIN_FIELDS}", "SUM( CASE IVM.tipodados WHEN 'DM' THEN IVM.pos_clientes ELSE 0 END ) previsto, SUM( CASE IVM.tipodados WHEN 'A' THEN IVM.pos_clientes ELSE 0 END ) alcancado");
				break;
			}
			case 3:
			{
				totalVendedorMeta = parent.getQuantidadeVenda();
				repMap.put("{MAIN_FIELDS}", "SUM( CASE IVM.tipodados WHEN 'DM' THEN IVM.qt_venda ELSE 0 END ) previsto, SUM( CASE IVM.tipodados WHEN 'A' THEN IVM.qt_venda ELSE 0 END ) alcancado");
				break;
			}
			case 4:
			{
				totalVendedorMeta = parent.getPeso();
				repMap.put("{MAIN_FIELDS}", "SUM( CASE IVM.tipodados WHEN 'DM' THEN IVM.peso ELSE 0 END ) previsto, SUM( CASE IVM.tipodados WHEN 'A' THEN IVM.peso ELSE 0 END ) alcancado");
				break;
			}
			case 5:
			{
				totalVendedorMeta = parent.getVolume();
				repMap.put("{MAIN_FIELDS}", "SUM( CASE IVM.tipodados WHEN 'DM' THEN IVM.volume ELSE 0 END ) previsto, SUM( CASE IVM.tipodados WHEN 'A' THEN IVM.volume ELSE 0 END ) alcancado");
				break;
			}
			case 6:
			{
				totalVendedorMeta = parent.getLucratividade();
				// Here alcancado is computed from the DADOS columns as vl_custo over vl_venda,
				// with a zero vl_venda replaced by 1E99 so the result is near 0 instead of a
				// division by zero. Example: vl_venda 1000, vl_custo 250 and previsto 0.2 give
				// alcancado 0.25, diferenca -0.05 and percentual 125.
				percentualDiferenca = ",(DADOS.vl_custo / CASE DADOS.vl_venda  WHEN 0  THEN 1E99  ELSE DADOS.vl_venda END) AS alcancado"
						+ ",(previsto - (DADOS.vl_custo / CASE DADOS.vl_venda  WHEN 0  THEN 1E99  ELSE DADOS.vl_venda END) ) AS diferenca"
						+ ",(CASE WHEN previsto = 0 THEN 100 ELSE ((DADOS.vl_custo / CASE DADOS.vl_venda   WHEN 0  THEN 1E99  ELSE DADOS.vl_venda END) / previsto * 100) END) AS percentual";
				repMap.put("{OUTER_FIELDS}", percentualDiferenca);
				// previsto averages perc_lucratividade over DM rows, because the NULL given to
				// other rows keeps them out of AVG; vl_custo sums vl_venda times
				// perc_lucratividade over A rows.
				repMap.put("{MAIN_FIELDS}", "AVG( CASE IVM.tipodados WHEN 'DM' THEN IVM.perc_lucratividade ELSE NULL END ) previsto, SUM( CASE IVM.tipodados WHEN 'A' THEN (IVM.vl_venda * IVM.perc_lucratividade) ELSE 0 END ) vl_custo");
				break;
			}
		}

		// rankBy picks the SQL order: 0 description, 1 code, 2 goal, 3 achieved descending, 4
		// difference, 5 percentage; any other value leaves ORDER BY empty.
		switch (rankBy)
		{
			case 0:
				repMap.put("{ORDER_BY}", " ORDER BY DESCRICAO");
				break;
			case 5:
				repMap.put("{ORDER_BY}", " ORDER BY PERCENTUAL");
				break;
			case 2:
				repMap.put("{ORDER_BY}", " ORDER BY PREVISTO");
				break;
			case 1:
				repMap.put("{ORDER_BY}", " ORDER BY CODIGO ");
				break;
			case 3:
				// A curva ABC já vem nesta ordem pelo SQL, e o ranking segue a ordem do resultado.
				repMap.put("{ORDER_BY}", " ORDER BY ALCANCADO DESC");
				break;
			case 4:
				repMap.put("{ORDER_BY}", " ORDER BY DIFERENCA");
				break;
		}

		ColumnDescriptor filterQuery = filterCriteria.getFilter("QUERY");

		if ((filterQuery != null) && !TextUtils.isEmpty((String) filterQuery.getValue()))
		{
			String searchFilter = repMap
					.get(WHERE_CLAUSES_TOKEN) + " AND DESCRICAO LIKE '%" + ((String) filterQuery
					.getValue()).replace("'", "''") + "%' ";
			repMap.put(WHERE_CLAUSES_TOKEN, searchFilter);
		}

		for (Map.Entry<String, String> entry : repMap.entrySet())
		{
			sql = sql.replace(entry.getKey(), entry.getValue());
		}

		QueryStatement stmt = createQuery(sql);

		stmt.params.addRows(filterCriteria);
		// CODVENDEDOR is bound separately, from the parent's vendedor or as null when the parent
		// has none.
		stmt.bindInt(":CODVENDEDOR", parent.getVendedor() != null ? parent.getVendedor().getCodVendedor() : null);
		CursorWrapper resultset = this.execute(stmt);

		while (resultset.moveToNextOrFirst())
		{
			VendedorMetaQuesito quesitoItem = new VendedorMetaQuesito();

			quesitoItem.setCodigo(resultset.getIntByName("CODIGO"));
			quesitoItem.setDescricao(resultset.getStringByName("DESCRICAO"));
			quesitoItem.setQuesito(quesito);

			quesitoItem.setPrevisto(resultset.getDoubleByName("PREVISTO"));
			quesitoItem.setAlcancado(resultset.getDoubleByName("ALCANCADO"));

			resultSet.add(quesitoItem);
		}

		resultset.close();

		// Holds the rows in the order rankBy asked for; the items are shared objects, so ranks set
		// through the sorted list show up here too.
		List<VendedorMetaQuesito> originalList = null;

		// Fora da ordem por ALCANCADO, o ranking é calculado sobre uma cópia ordenada e a ordem original é devolvida
		if (rankBy != 3)
		{
			originalList = new ArrayList<>(resultSet);

			// Sorts by alcancado, highest first; Collections.sort is stable, so equal values keep
			// their SQL order and still get distinct, consecutive ranks.
			Collections.sort(resultSet, new Comparator<VendedorMetaQuesito>()
			{

				@Override
				public int compare(VendedorMetaQuesito lhs, VendedorMetaQuesito rhs)
				{
					if (lhs.getAlcancado() < rhs.getAlcancado())
					{
						return 1;
					}
					else if (lhs.getAlcancado() == rhs.getAlcancado())
					{
						return 0;
					}

					return -1;
				}
			});
		}

		// Ranks start at 1 for the highest achieved value. The share is a fraction, not a
		// percentage: alcancado 300 under a total of 1200 gives 0.25.
		int rank = 0;

		for (VendedorMetaQuesito quesitoItem : resultSet)
		{
			quesitoItem.setRank(++rank);
			quesitoItem.setPercentualRepresentatividade(quesitoItem.getAlcancado() / totalVendedorMeta);
		}

		return originalList != null ? originalList : resultSet;
	}

	/**
	 * Lists dated rows under parent, one VendedorMeta per row with the parent's type and
	 * description, as leaves one level deeper. The vendedor code goes into the SQL text as a
	 * number, the codes of the parent chain go in as codigoNN parameters, and the type is bound as
	 * tipoMeta. parent must not be null.
	 */
	public List<VendedorMeta> findMetaDetails(FilterCriteria filterCriteria, VendedorMeta parent)
	{
		Map<String, String> replaceableMap = new HashMap<>();
		replaceableMap.put(WHERE_CLAUSES_TOKEN, "");

		List<VendedorMeta> resultSet = new ArrayList<>();
		StringBuilder sqlBuilder = new StringBuilder();

		// The vendedor code is written into the SQL text rather than bound as a parameter.
		if (parent.getVendedor() != null)
		{
			sqlBuilder.append(" AND IVM.codvendedor = ");
			sqlBuilder.append(parent.getVendedor().getCodVendedor());
		}

		String sql = loadSqlFile("ListVendedorMetaDetailsData");

		ColumnDescriptor columnFilial = filterCriteria.getFilter("CODFILIAIS");

		if (columnFilial != null)
		{
			String param = String.valueOf(columnFilial.getValue());

			if (param.length() > 0)
			{
				String replaceableString = "/**{ION#MATCH_REPLACE_CODFILIAIS}**/";

				param = " AND IVM.CODFILIAL IN (" + toSqlInList(param) + ") ";

				sql = sql.replace(replaceableString, param);
			}
		}

		// Same walk as appendHierarchyFilters, but without the IVM. prefix. A vendedor level adds
		// no code filter, since the vendedor is already filtered above.
		VendedorMeta current = parent;
		while ((current != null) && (current.getParent() != null))
		{
			if (current.getVendedor() == null)
			{
				// A depth-2 node adds AND codigo02 = :codigo02, and its code is added to
				// filterCriteria under codigo02.
				String codigoFieldName = String.format("codigo%02d", current.getDepth());

				sqlBuilder.append(" AND ");
				sqlBuilder.append(codigoFieldName);
				sqlBuilder.append(" = :");
				sqlBuilder.append(codigoFieldName);

				filterCriteria.addFilter(VendedorMetaFilter.CODIGO(codigoFieldName, current.getCodigo()));
			}

			current = current.getParent();
		}

		// The vendedor condition and the chain conditions replace the empty WHERE token together.
		replaceableMap.put(WHERE_CLAUSES_TOKEN, sqlBuilder.toString());

		// Adds the parent's type to filterCriteria under tipoMeta so it is bound along with the
		// codigoNN values.
		filterCriteria.addFilter(VendedorMetaFilter.TIPOMETA("tipoMeta", parent.getTipoMetaValue()));

		for (Map.Entry<String, String> entry : replaceableMap.entrySet())
		{
			sql = sql.replace(entry.getKey(), entry.getValue());
		}

		QueryStatement stmt = createQuery(sql);

		stmt.params.addRows(filterCriteria);
		CursorWrapper resultset = this.execute(stmt);

		while (resultset.moveToNextOrFirst())
		{
			// Rows are leaves one level below parent; only DATA and the value pairs vary, so rows
			// are told apart by date.
			VendedorMeta obj = new VendedorMeta(parent, parent.getDepth() + 1);

			obj.setTipoMeta(parent.getTipoMetaValue());
			obj.setHaveChildren(false);

			obj.setDescricao(parent.getDescricao());
			obj.setDate(resultset.getDateByName("DATA"));

			fillMetaValues(obj, resultset);

			resultSet.add(obj);
		}

		resultset.close();

		return resultSet;
	}

	/**
	 * Lists rows under parent with their vendedor and supervisor, each as a leaf one level down
	 * that carries the parent's type and description. Filters come from the parent's supervisor,
	 * an optional prefix search on supervisor code or name, the branch list and the parent chain.
	 */
	public List<VendedorMeta> findSupervisorMetas(FilterCriteria filterCriteria, VendedorMeta parent)
	{
		Map<String, String> replaceableMap = new HashMap<>();
		replaceableMap.put(WHERE_CLAUSES_TOKEN, "");

		List<VendedorMeta> resultSet = new ArrayList<>();
		StringBuilder sqlBuilder = new StringBuilder();

		// The supervisor code is written into the SQL text as a number under the ISV alias, while
		// the search conditions below use iss.
		if (parent.getSupervisor() != null)
		{
			sqlBuilder.append(" AND ISV.codsupervisor = ");
			sqlBuilder.append(parent.getSupervisor().getCodsupervisor());
		}

		// Filtro por código do Supervisor
		ColumnDescriptor colFilterCodigo = filterCriteria.getFilter("FILTER_SUPERVISOR_CODIGO");

		// Filtro por nome do Supervisor
		ColumnDescriptor colFilterNome = filterCriteria.getFilter("FILTER_SUPERVISOR_NOME");

		// Coluna de valor para ambos os filtros
		ColumnDescriptor colFilterValue = filterCriteria.getFilter("FILTER_VALUE");

		// FILTER_VALUE is needed for either search, and the code flag wins when both flags are
		// "Y". The match is a prefix, so ab becomes like 'ab%', with quotes doubled.
		if (colFilterValue != null)
		{
			if ((colFilterCodigo != null) && colFilterCodigo.getValue().equals("Y"))
			{
				sqlBuilder.append(" AND iss.codsupervisor like '");
				sqlBuilder.append(String.valueOf(colFilterValue.getValue()).replace("'", "''"));
				sqlBuilder.append("%'");
			}
			else if ((colFilterNome != null) && colFilterNome.getValue().equals("Y"))
			{
				sqlBuilder.append(" AND iss.nome like '");
				sqlBuilder.append(String.valueOf(colFilterValue.getValue()).replace("'", "''"));
				sqlBuilder.append("%'");
			}
		}

		String sql = loadSqlFile("ListVendedorMetaDetailsSupervisor");

		ColumnDescriptor columnFilial = filterCriteria.getFilter("CODFILIAIS");

		if (columnFilial != null)
		{
			String param = String.valueOf(columnFilial.getValue());

			if (param.length() > 0)
			{
				String replaceableString = "/**{ION#MATCH_REPLACE_CODFILIAIS}**/";

				param = " AND IVM.CODFILIAL IN (" + toSqlInList(param) + ") ";

				sql = sql.replace(replaceableString, param);
			}
		}

		// Adds a CODVENDEDOR or codigoNN condition for each node above the top level, with
		// matching parameters in filterCriteria.
		appendHierarchyFilters(sqlBuilder, filterCriteria, parent);

		replaceableMap.put(WHERE_CLAUSES_TOKEN, sqlBuilder.toString());

		filterCriteria.addFilter(VendedorMetaFilter.TIPOMETA("tipoMeta", parent.getTipoMetaValue()));

		for (Map.Entry<String, String> entry : replaceableMap.entrySet())
		{
			sql = sql.replace(entry.getKey(), entry.getValue());
		}

		QueryStatement stmt = createQuery(sql);

		stmt.params.addRows(filterCriteria);
		CursorWrapper resultset = this.execute(stmt);

		while (resultset.moveToNextOrFirst())
		{
			// A new Vendedor and Supervisor are built from each row, so the nodes returned do not
			// share those objects.
			VendedorMeta obj = new VendedorMeta(parent, parent.getDepth() + 1);

			obj.setTipoMeta(parent.getTipoMetaValue());
			obj.setHaveChildren(false);

			obj.setDescricao(parent.getDescricao());

			Vendedor vend = new Vendedor();
			vend.setCodVendedor(resultset.getIntByName("CODVENDEDOR"));
			vend.setNome(resultset.getStringByName("NOME_VENDEDOR"));

			obj.setVendedor(vend);

			Supervisor supervisor = new Supervisor();
			supervisor.setCodsupervisor(resultset.getIntByName("CODSUPERVISOR"));
			supervisor.setNome(resultset.getStringByName("NOME_SUPERVISOR"));
			obj.setSupervisor(supervisor);

			fillMetaValues(obj, resultset);

			resultSet.add(obj);
		}

		resultset.close();

		return resultSet;
	}

	/**
	 * Lists rows under parent per vendedor with their supervisor, as leaves one level down that
	 * also copy the parent's code. The optional filters are a prefix search on vendedor code or
	 * name, a supervisor code from CODSUPERVISOR, the branch list and the parent chain.
	 */
	public List<VendedorMeta> findVendedorMetas(FilterCriteria filterCriteria, VendedorMeta parent)
	{
		Map<String, String> replaceableMap = new HashMap<>();
		replaceableMap.put(WHERE_CLAUSES_TOKEN, "");

		List<VendedorMeta> resultSet = new ArrayList<>();
		StringBuilder sqlBuilder = new StringBuilder();

		// Filtro por código do Vendedor
		ColumnDescriptor colFilterCodigo = filterCriteria.getFilter("FILTER_VENDEDOR_CODIGO");

		// Filtro por nome do Vendedor
		ColumnDescriptor colFilterNome = filterCriteria.getFilter("FILTER_VENDEDOR_NOME");

		// Coluna de valor para ambos os filtros
		ColumnDescriptor colFilterValue = filterCriteria.getFilter("FILTER_VALUE");

		ColumnDescriptor colFilterSupervisor = filterCriteria.getFilter("CODSUPERVISOR");

		// The code flag wins over the name flag; the value has quotes doubled and is matched as a
		// prefix.
		if (colFilterValue != null)
		{
			if ((colFilterCodigo != null) && colFilterCodigo.getValue().equals("Y"))
			{
				sqlBuilder.append(" AND ivm.codvendedor like '");
				sqlBuilder.append(String.valueOf(colFilterValue.getValue()).replace("'", "''"));
				sqlBuilder.append("%'");
			}
			else if ((colFilterNome != null) && colFilterNome.getValue().equals("Y"))
			{
				sqlBuilder.append(" AND isv.nome like '");
				sqlBuilder.append(String.valueOf(colFilterValue.getValue()).replace("'", "''"));
				sqlBuilder.append("%'");
			}
		}

		if (colFilterSupervisor != null)
		{
			sqlBuilder.append(" AND iss.codsupervisor = ");
			// The supervisor value is trimmed and rendered by toSqlLiteral, so " 7 " becomes 7 and
			// abc becomes 'abc'.
			sqlBuilder.append(toSqlLiteral(String.valueOf(colFilterSupervisor.getValue()).trim()));
		}

		String sql = loadSqlFile("ListVendedorMetaDetailsVendedor");

		ColumnDescriptor columnFilial = filterCriteria.getFilter("CODFILIAIS");

		if (columnFilial != null)
		{
			String param = String.valueOf(columnFilial.getValue());

			if (param.length() > 0)
			{
				String replaceableString = "/**{ION#MATCH_REPLACE_CODFILIAIS}**/";

				param = " AND IVM.CODFILIAL IN (" + toSqlInList(param) + ") ";

				sql = sql.replace(replaceableString, param);
			}
		}

		// Adds the same chain conditions and parameters as in findSupervisorMetas.
		appendHierarchyFilters(sqlBuilder, filterCriteria, parent);

		replaceableMap.put(WHERE_CLAUSES_TOKEN, sqlBuilder.toString());

		filterCriteria.addFilter(VendedorMetaFilter.TIPOMETA("tipoMeta", parent.getTipoMetaValue()));

		for (Map.Entry<String, String> entry : replaceableMap.entrySet())
		{
			sql = sql.replace(entry.getKey(), entry.getValue());
		}

		QueryStatement stmt = createQuery(sql);

		stmt.params.addRows(filterCriteria);
		CursorWrapper resultset = this.execute(stmt);

		while (resultset.moveToNextOrFirst())
		{
			VendedorMeta obj = new VendedorMeta(parent, parent.getDepth() + 1);

			obj.setTipoMeta(parent.getTipoMetaValue());
			obj.setHaveChildren(false);

			obj.setDescricao(parent.getDescricao());

			// Unlike the other detail methods, these rows also take the parent's code.
			obj.setCodigo(parent.getCodigo());

			Vendedor vend = new Vendedor();
			vend.setCodVendedor(resultset.getIntByName("CODVENDEDOR"));
			vend.setNome(resultset.getStringByName("NOME_VENDEDOR"));

			obj.setVendedor(vend);

			Supervisor supervisor = new Supervisor();
			supervisor.setCodsupervisor(resultset.getIntByName("CODSUPERVISOR"));
			supervisor.setNome(resultset.getStringByName("NOME_SUPERVISOR"));
			obj.setSupervisor(supervisor);

			fillMetaValues(obj, resultset);

			resultSet.add(obj);
		}

		resultset.close();

		return resultSet;
	}
}
