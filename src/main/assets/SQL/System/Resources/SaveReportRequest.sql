INSERT OR REPLACE INTO IONS_REPORTS_REQUESTS (REQUEST_ID, REPORT_ID, REQUEST_STATUS, REQUEST_DATE, REQUEST_FINISH_DATE, REQUEST_DESCRIPTION, REQUEST_PARAMS, REPORT_PARAMS_HASH)
VALUES (:request_id, :report_id, :request_status, :request_date, NULL, :request_description, :request_params, :report_params_hash)
