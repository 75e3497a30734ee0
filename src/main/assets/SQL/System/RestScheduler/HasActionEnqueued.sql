SELECT COUNT(1)
FROM ION$REST_SCHEDULE
WHERE STATUS = 'PE'
  AND CUSTOMER_ID = :customer_id
  AND COMPANY_ID = :company_id
  AND PRODUCT_ID = :product_id
  AND USER_ID = :user_id
  AND DEVICE_ID = :device_id
  AND COMMAND_ID = :command_id
  AND COMMAND_DATA = :command_data
