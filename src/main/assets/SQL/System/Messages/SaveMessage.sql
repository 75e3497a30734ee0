INSERT OR REPLACE INTO ION$MESSAGES (MESSAGE_ID, MESSAGE_STATUS, MESSAGE_NEXT_RETRY, MESSAGE_RETRY_COUNT, SERIALIZED_DATA, MESSAGE_DATE, MESSAGE_FROM, MESSAGE_TO, SUBJECT, BODY)
VALUES (:message_id, :message_status, :message_next_retry, :message_retry_count, :serialized_data, :message_date, :message_from, :message_to, :subject, :body)
