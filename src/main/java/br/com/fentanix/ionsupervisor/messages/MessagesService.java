/*
 * Declares no methods; MessagesManager passes its class to BroadcastProxy.create.
 */
package br.com.fentanix.ionsupervisor.messages;

public interface MessagesService {

}
