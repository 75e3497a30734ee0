SELECT IVP.DATA AS data,
       SUM(IVP.VL_VENDA_TRANSMITIDA) AS vl_venda_transmitida,
       SUM(IVP.VL_VENDA_CALLCENTER) AS vl_venda_callcenter,
       SUM(IVP.VL_VENDA_FATURADA) AS vl_venda_faturada,
       SUM(IVP.VL_VENDA_TABELA) AS vl_venda_tabela,
       SUM(IVP.VL_VENDA_CUSTO) AS vl_venda_custo,
       SUM(IVP.VL_DEVOLUCAO) AS vl_devolucao,
       SUM(IVP.VL_COMISSAO) AS vl_comissao,
       SUM(IVP.VL_ST) AS vl_st,
       SUM(IVP.VL_IPI) AS vl_ipi,
       SUM(IVP.VL_OUTROS) AS vl_outros,
       SUM(IVP.VL_VENDA_NAO_FATURADA) AS vl_venda_nao_faturada,
       SUM(IVP.VL_VENDA_BLOQUEADA) AS vl_venda_bloqueada,
       SUM(IVP.CLIENTES_POSITIVADOS) AS clientes_positivados,
       SUM(IVP.MIX_POSITIVADO) AS mix_positivado,
       SUM(IVP.CLIENTES_POSITIVADOS_DELTA) AS clientes_positivados_delta,
       SUM(IVP.MIX_POSITIVADO_DELTA) AS mix_positivado_delta,
       SUM(IVP.TOTAL_PEDIDOS) AS total_pedidos,
       SUM(IVP.TOTAL_PEDIDOS_PRAZO) AS total_pedidos_prazo,
       SUM(IVP.PESO) AS peso,
       SUM(IVP.VL_TITULOS_RECEBIDOS) AS vl_titulos_recebidos,
       CASE WHEN :tipocalclucr IS NULL OR :tipocalclucr = 'FAT'
            THEN SUM(IVP.VL_VENDA_FATURADA) - SUM(IVP.VL_VENDA_CUSTO)
            ELSE SUM(IVP.VL_VENDA_TRANSMITIDA) - SUM(IVP.VL_VENDA_CUSTO) END AS vl_lucratividade,
       CASE WHEN :tipocalclucr IS NULL OR :tipocalclucr = 'FAT'
            THEN CASE WHEN SUM(IVP.VL_VENDA_FATURADA) = 0 THEN 0
                      ELSE (SUM(IVP.VL_VENDA_FATURADA) - SUM(IVP.VL_VENDA_CUSTO)) * 1.0 / SUM(IVP.VL_VENDA_FATURADA) END
            ELSE CASE WHEN SUM(IVP.VL_VENDA_TRANSMITIDA) = 0 THEN 0
                      ELSE (SUM(IVP.VL_VENDA_TRANSMITIDA) - SUM(IVP.VL_VENDA_CUSTO)) * 1.0 / SUM(IVP.VL_VENDA_TRANSMITIDA) END
            END AS perc_lucratividade
FROM IONS_VENDEDOR_PERFORMANCE IVP /**{PARAM_FILTER_ATIVIDADES}**/
WHERE IVP.DATA BETWEEN :datainicio AND :datafim /**{ION#MATCH_REPLACE_CODFILIAIS}**/
GROUP BY IVP.DATA
ORDER BY IVP.DATA
