INSERT INTO ION$REST_SCHEDULE (ACTION_ID, CUSTOMER_ID, COMPANY_ID, USER_ID, PRODUCT_ID, DEVICE_ID, COMMAND_ID, COMMAND_DATA, STATUS, RETRY_COUNT, NEXT_RETRY_TIME)
VALUES (:action_id, :customer_id, :company_id, :user_id, :product_id, :device_id, :command_id, :command_data, :status, :retry_count, :next_retry_time)
