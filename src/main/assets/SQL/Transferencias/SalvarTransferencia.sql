INSERT OR REPLACE INTO ION$TRANSFERENCIAS (TRANSFER_ID, CODVENDEDOR_ORIGEM, CODVENDEDOR_DESTINO, VALOR_TRANSFERENCIA, DATA_TRANSFERENCIA, OBSERVACAO, TIPOCONTACORRENTE, CODCONTACORRENTE, STATUS)
VALUES (:transfer_id, :codvendedor_origem, :codvendedor_destino, :valor_transferencia, :data_transferencia, :observacao, :tipocontacorrente, :codcontacorrente, :status)
