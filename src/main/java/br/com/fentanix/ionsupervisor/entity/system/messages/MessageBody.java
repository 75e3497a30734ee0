/*
 * One numbered chunk of a message's text, mapped to the JSON keys "Body" and "Seq".
 */
package br.com.fentanix.ionsupervisor.entity.system.messages;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import com.google.gson.annotations.SerializedName;

public class MessageBody extends EntityBase {
    @SerializedName("Body")
    String body;
    /**
     * Message.setCompoundBody writes 0 here, and Message.getCompoundBody joins the parts in list
     * order without reading this value.
     */
    @SerializedName("Seq")
    int seq;

    public String getBody() {
        return body;
    }

    public int getSeq() {
        return seq;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
