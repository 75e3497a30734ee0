UPDATE ION$REALTIME_ALERTS
SET ALERT_STATUS = :alert_status,
    WS_NOTIFIED = :ws_notified,
    WS_NOTIFY_RETRY_COUNT = :ws_notify_retry_count,
    WS_NOTIFY_RETRY_TIME = :ws_notify_retry_time
WHERE ALERT_ID = :alert_id
