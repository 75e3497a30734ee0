/*
 * Serializable holder whose single field, key, is what Gson writes to and reads back from app.ion;
 * AppCacheFiles.saveAppCache also uses key as the package name that picks the directory.
 */
package br.com.fentanix.ionsupervisor.cache;

import java.io.Serializable;

public class AppCacheEntry implements Serializable {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRetryCount(int retryCount) {
    }

    public void setPriority(int priority) {
    }

    public void setVersion(int version) {
    }

    public void setFlags(int flags) {
    }

    public void setNote(String companyId) {
    }
}
