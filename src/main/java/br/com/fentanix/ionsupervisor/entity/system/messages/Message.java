/*
 * Models a mailbox message that Gson maps to and from JSON keys such as "Box", "Status" and
 * "Bodies". The text lives as an ordered list of MessageBody parts, which setCompoundBody and
 * getCompoundBody flatten into and out of one string. The box and status are stored as enums whose
 * short codes map to and from stored strings. The retry count, next retry value and attachment
 * flag have no JSON key annotation.
 */
package br.com.fentanix.ionsupervisor.entity.system.messages;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Message extends EntityBase {

    public enum MessageBox {

        INBOX("IN"),
        OUTBOX("OU");
        private String value;

        private MessageBox(String value) {
            this.value = value;
        }

        /**
         * Only "IN" gives INBOX; "OU" and any other code fall through to OUTBOX. A null code makes
         * the string switch throw NullPointerException.
         */
        public static MessageBox getBoxForValue(String code) {
            switch (code) {
                case "IN":
                    return INBOX;
            }
            return OUTBOX;
        }

        public String getValue() {
            return value;
        }
    }

    public enum MessageStatus {
        // PE-Pendente|EN-Enviado|RE-Lida|EX-Excluida|AB-Abortado

        PENDENTE("PE"),
        ENVIADO("EN"),
        NAOLIDA("NR"),
        LIDA("RD"),
        EXCLUIDA("EX"),
        ABORTADO("AB");
        private String value;

        private MessageStatus(String value) {
            this.value = value;
        }

        /**
         * Any code not listed, including "AB" and unknown ones, falls through to ABORTADO. A null
         * code throws NullPointerException.
         */
        public static MessageStatus getStatusForValue(String code) {
            switch (code) {
                case "EN":
                    return ENVIADO;
                case "RD":
                    return LIDA;
                // Both "RD" and "RE" read as LIDA, but LIDA.getValue() gives "RD", so a stored
                // "RE" comes back out as "RD".
                case "RE":
                    return LIDA;
                case "NR":
                    return NAOLIDA;
                case "EX":
                    return EXCLUIDA;
                case "PE":
                    return PENDENTE;
            }
            return ABORTADO;

        }

        public String getValue() {
            return value;
        }
    }

    @SerializedName("Box")
    private MessageBox box;

    @SerializedName("Date")
    private Date date;

    @SerializedName("From")
    private MessageAddress from;

    @SerializedName("IsHtml")
    private boolean html;

    /**
     * Tracked apart from the attachments list; see isHasAttachments for how the two combine.
     */
    private boolean hasAttachments;

    @SerializedName("MessageID")
    private String messageID;

    private long nextRetry;

    @SerializedName("Status")
    private MessageStatus status;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("To")
    private List<MessageAddress> to;

    @SerializedName("Attachments")
    private List<MessageAttachment> attachments;

    @SerializedName("Bodies")
    private List<MessageBody> bodies;

    private int retryCount;

    @SerializedName("Remittee")
    private MessageUser remittee;


    /**
     * Starts the three lists empty so callers can add to them and getCompoundBody works at once.
     * The list setters can still replace them.
     */
    public Message() {
        to = new ArrayList<>();
        attachments = new ArrayList<>();
        bodies = new ArrayList<>();
    }

    public List<MessageAttachment> getAttachments() {
        return attachments;
    }

    public List<MessageBody> getBodies() {
        return bodies;
    }


    public MessageBox getBox() {
        return box;
    }

    /**
     * Joins every part in list order with no separator, and the seq values are not used for
     * ordering. Parts "Hel" and "lo" give "Hello", an empty list gives "", and a part whose body
     * is null adds the text "null".
     */
    public String getCompoundBody() {
        StringBuilder body = new StringBuilder();
        for (MessageBody messageBody : bodies) {
            body.append(messageBody.getBody());
        }
        return body.toString();
    }

    public Date getDate() {
        return date;
    }

    public MessageAddress getFrom() {
        return from;
    }

    public String getMessageID() {
        return messageID;
    }

    public long getNextRetry() {
        return nextRetry;
    }

    public MessageUser getRemittee() {
        return remittee;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public List<MessageAddress> getTo() {
        return to;
    }

    /**
     * True when the flag is set or the list holds at least one item. Setting the flag to false
     * therefore does not hide a non-empty list, and a null list with the flag unset gives false.
     */
    public boolean isHasAttachments() {
        if (hasAttachments) {
            return true;
        }
        if (attachments != null) {
            return attachments.size() > 0;
        }
        return false;
    }

    public boolean isHtml() {
        return html;
    }

    public void setAttachments(List<MessageAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setBox(MessageBox box) {
        this.box = box;
    }

    /**
     * Replaces every existing part with a single part at seq 0. After this, getCompoundBody
     * returns the same string.
     */
    public void setCompoundBody(String body) {
        bodies.clear();
        MessageBody messageBody = new MessageBody();
        messageBody.setBody(body);
        messageBody.setSeq(0);
        bodies.add(messageBody);
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setFrom(MessageAddress from) {
        this.from = from;
    }

    public void setHasAttachments(boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setMessageID(String id) {
        this.messageID = id;
    }

    public void setNextRetry(long nextRetry) {
        this.nextRetry = nextRetry;
    }

    public void setRemittee(MessageUser remittee) {
        this.remittee = remittee;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTo(List<MessageAddress> to) {
        this.to = to;
    }
}
