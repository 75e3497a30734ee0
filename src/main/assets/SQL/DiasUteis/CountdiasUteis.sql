SELECT COUNT(DISTINCT substr(DATA, 1, 10))
FROM IONS_DIAS_UTEIS
WHERE DIAUTIL = 'S'
  AND (:codfilial IS NULL OR CODFILIAL = :codfilial)
  AND substr(DATA, 1, 10) BETWEEN substr(:inicio, 1, 10) AND substr(:fim, 1, 10)
