INSERT OR IGNORE INTO ION$REALTIME_ALERTS (CUSTOMER_ID, COMPANY_ID, USER_ID, DEVICE_ID, PRODUCT_ID, SERVICE_ID, ALERT_ID, ALERT_DATA, ALERT_STATUS, WS_NOTIFIED, WS_NOTIFY_RETRY_COUNT, WS_NOTIFY_RETRY_TIME)
VALUES (:customer_id, :company_id, :user_id, :device_id, :product_id, :service_id, :alert_id, :alert_data, :alert_status, :ws_notified, :ws_notify_retry_count, :ws_notify_retry_time)
