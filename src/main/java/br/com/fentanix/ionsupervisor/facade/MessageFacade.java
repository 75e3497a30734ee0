/*
 * Changes and stores messages of one company database through a MessageSyncDal, routing each write
 * by the message's box. Received messages go through the sync-status operations and outgoing ones
 * through the message operations.
 */
package br.com.fentanix.ionsupervisor.facade;

import br.com.fentanix.ionsupervisor.dal.MessageSyncDal;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.messages.Message;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

public class MessageFacade extends BaseFacade {
    MessageSyncDal messages;
    public MessageFacade(IonToken existingToken, IonCompanyEntry company) {
        messages = new MessageSyncDal(existingToken, company);
    }

    /**
     * Throws when the message cannot be found, returns false without writing when the status is
     * already the requested one, and otherwise writes the new status and returns true.
     */
    public boolean changeStatus(String messageID, Message.MessageStatus newStatus) {
        Message message = getMessage(messageID);

        if (message == null)
            throw new RuntimeException("Não foi possivel encontrar a mensagem solicitada");

        if (message.getStatus() == newStatus)
            return false;

        message.setStatus(newStatus);

        // Setting a message back to pending clears its retry counter and next retry time.
        if (newStatus == Message.MessageStatus.PENDENTE) {
            message.setNextRetry(0l);
            message.setRetryCount(0);
        }

        // Only INBOX and OUTBOX messages are written here; for any other box the status changes in
        // memory only.
        switch (message.getBox()) {
            case INBOX:
                messages.updateMessageSyncStatus(message);
                break;
            case OUTBOX:
                messages.updateMessageStatus(message);
                break;
        }

        return true;
    }

    public void close() {
        if (messages != null)
            messages.close();
    }

    public Message getMessage(String messageID) {
        return messages.loadMessage(messageID);
    }

    /**
     * A message whose box is neither OUTBOX nor INBOX is not saved.
     */
    public void saveMessage(Message message) {
        if (message.getBox() == Message.MessageBox.OUTBOX) {
            messages.saveMessage(message);
        } else if (message.getBox() == Message.MessageBox.INBOX) {
            messages.saveMessageSync(message);
        }
    }
}
