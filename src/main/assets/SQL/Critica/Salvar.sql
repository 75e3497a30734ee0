INSERT OR REPLACE INTO ION$CRITICAS (CRITICA_ID, CRITICA_DATE, CRITICA_RESULT, CRITICA_DATA, PARENT_ID, PARENT_TYPE, PARENT_DATA)
VALUES (:critica_id, :critica_date, :critica_result, :critica_data, :parent_id, :parent_type, :parent_data)
