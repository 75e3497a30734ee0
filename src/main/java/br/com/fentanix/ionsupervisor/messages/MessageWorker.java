/*
 * Runnable whose run method returns immediately without doing any work.
 */
package br.com.fentanix.ionsupervisor.messages;

class MessageWorker implements Runnable {

    @Override
    public void run() {
    }
}
