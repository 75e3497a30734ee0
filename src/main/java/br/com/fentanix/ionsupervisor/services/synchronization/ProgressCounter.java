/*
 * Abstract tally for a run identified by id. Each progress or failure report increments total, and
 * failures also increment failures. Each report passes the updated counts to an abstract hook, and
 * complete hands the final counts to onComplete. Example: two progress reports and one failure
 * give total 3 and failures 1. Counts are never reset here.
 */
package br.com.fentanix.ionsupervisor.services.synchronization;

public abstract class ProgressCounter {
    int id = 0;
    int total = 0;
    int failures = 0;

    public void complete() {
        onComplete(id, total, failures);
    }

    public void reportFailure(int tableId, int recordId, Exception ex) {
        failures++;
        total++;
        onFailure(id, failures, tableId, recordId, ex);
    }

    public void reportFailureAfter(long tryCount, Exception ex) {
        failures++;
        total++;
        onFailureAfter(id, failures, tryCount, ex);
    }

    public void reportProgress() {
        total++;
        onProgress(id, total);
    }

    public void setId(int id) {
        this.id = id;
    }

    protected abstract void onComplete(int id, int total, int failures);
    protected abstract void onFailure(int id, int failures, int tableId, int recordId, Exception ex);
    protected abstract void onFailureAfter(int id, int failures, long tryCount, Exception ex);
    protected abstract void onProgress(int id, int total);
}
