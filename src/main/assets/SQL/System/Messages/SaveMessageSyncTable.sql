INSERT OR REPLACE INTO ION$MESSAGES_SYNC (USER_ID, MESSAGE_ID, MESSAGE_DATE, MESSAGE_FROM, MESSAGE_TO, SUBJECT, BOX, STATUS, ISHTML)
VALUES (:user_id, :message_id, :message_date, :message_from, :message_to, :subject, :box, :status, :ishtml)
