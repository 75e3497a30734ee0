/*
 * Phases and outcomes a synchronization notification can report.
 */
package br.com.fentanix.ionsupervisor.services.synchronization;

public enum SyncStatus {
    PRE_EXECUTE,
    CANCEL_REQUESTED,
    CANCELED,
    POST_EXECUTE,
    ERROR,
    PROGRESS_UPDATE
}
