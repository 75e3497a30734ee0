/*
 * Fluent builder for one sync notification. Each with-method stores one value and returns the same
 * builder. dispatch sends the collected status, message, progress, error and completed flag to the
 * broadcaster from BroadcastManager. Values never set stay null, and dispatch does not clear them,
 * so the same builder can be sent again.
 */
package br.com.fentanix.ionsupervisor.services.synchronization;

import br.com.fentanix.ionsupervisor.broadcast.BroadcastManager;

public class SyncEventBuilder {
    private String message;
    private Double progress;
    private SyncStatus status;
    private Exception error;
    private Boolean completed;

    public static SyncEventBuilder create() {
        return new SyncEventBuilder();
    }

    public void dispatch() {
        BroadcastManager.getInstance().getBroadcaster().onSyncNotify(null, status, message, progress, error, completed);
    }

    public SyncEventBuilder withCompleted(Boolean completed) {
        this.completed = completed;
        return this;
    }

    public SyncEventBuilder withError(Exception error) {
        this.error = error;
        return this;
    }

    public SyncEventBuilder withStatus(SyncStatus status) {
        this.status = status;
        return this;
    }

    public SyncEventBuilder withMessage(String message) {
        this.message = message;
        return this;
    }

    public SyncEventBuilder withProgress(Double progress) {
        this.progress = progress;
        return this;
    }
}
