SELECT *
FROM (
    SELECT REQUEST_ID AS request_id,
           REPORT_ID AS report_id,
           REQUEST_STATUS AS request_status,
           REQUEST_STATUS AS status_id,
           REQUEST_DATE AS request_date,
           REQUEST_FINISH_DATE AS request_finish_date,
           REQUEST_DESCRIPTION AS request_description,
           REQUEST_PARAMS AS request_params,
           REPORT_PARAMS_HASH AS report_params_hash
    FROM IONS_REPORTS_REQUESTS
) REQUESTS
WHERE 1 = 1
