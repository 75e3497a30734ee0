UPDATE ION$REST_SCHEDULE
SET STATUS = :status,
    RETRY_COUNT = :retry_count,
    NEXT_RETRY_TIME = :next_retry_time
WHERE ACTION_ID = :action_id
