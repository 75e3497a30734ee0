UPDATE ION$MESSAGES
SET SERIALIZED_DATA = :serialized_data,
    MESSAGE_STATUS = :message_status,
    MESSAGE_NEXT_RETRY = :message_next_retry,
    MESSAGE_RETRY_COUNT = :message_retry_count
WHERE MESSAGE_ID = :message_id
