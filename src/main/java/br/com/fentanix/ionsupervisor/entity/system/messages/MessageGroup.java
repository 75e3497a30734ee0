/*
 * A named, numbered group of message addresses, stored as plain get/set properties and marked
 * Serializable.
 */
package br.com.fentanix.ionsupervisor.entity.system.messages;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import java.io.Serializable;
import java.util.List;

public class MessageGroup extends EntityBase implements Serializable {
    private int id;
    private String name;
    /**
     * Has no default, so it stays null until set, unlike the recipient list in Message.
     */
    private List<MessageAddress> messageAddresses;

    public int getId() {
        return id;
    }

    public List<MessageAddress> getMessageAddresses() {
        return messageAddresses;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageAddresses(List<MessageAddress> messageAddresses) {
        this.messageAddresses = messageAddresses;
    }

    public void setName(String name) {
        this.name = name;
    }
}
