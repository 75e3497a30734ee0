SELECT ions_contacorrente.CODVENDEDOR AS CODVENDEDOR,
       ions_vendedor.NOME AS nome_vendedor,
       ions_contacorrente.VLSALDO AS VLSALDO,
       ions_contacorrente.VLLIMCREDITO AS VLLIMCREDITO
FROM IONS_CONTACORRENTE ions_contacorrente
INNER JOIN IONS_VENDEDOR ions_vendedor ON ions_vendedor.CODVENDEDOR = ions_contacorrente.CODVENDEDOR
    AND ions_contacorrente.CODFORNEC = 0
/**{ION#MATCH_REPLACE}**/
ORDER BY ions_vendedor.NOME
