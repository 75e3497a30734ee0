package br.com.fentanix.ionsupervisor.entity.system.messages;

/**
 * Sender or recipient of a message. It carries the same user identity, with the same JSON names,
 * as MessageUser.
 */
public class MessageAddress extends MessageUser {
}
