INSERT OR REPLACE INTO ION$MESSAGES_SYNC_ATTACHMENTS (USER_ID, MESSAGE_ID, ATTACHMENT_ID, FILE_NAME, FILE_EXTENSION, FILE_SIZE, IS_ATTACHMENT, URL)
VALUES (:user_id, :message_id, :attachment_id, :file_name, :file_extension, :file_size, :is_attachment, :url)
