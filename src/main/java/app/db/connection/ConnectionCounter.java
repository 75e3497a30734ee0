/*
 * Keeps one process-wide tally of open handles, each keyed by a caller-chosen UUID string, with
 * the call stack captured at acquire time. getInstance lazily creates the single instance, and
 * acquire and release share its maps and total under the instance lock.
 */
package app.db.connection;

import java.util.Arrays;
import java.util.HashMap;

public class ConnectionCounter {
    private static ConnectionCounter instance;
    private int count;
    private boolean enabled;
    private HashMap<String, Integer> countsByUuid;
    private HashMap<String, String> stacksByUuid;

    private ConnectionCounter() {
        this.enabled = true;
        this.countsByUuid = new HashMap<String, Integer>();
        this.stacksByUuid = new HashMap<String, String>();
        this.count = 0;
    }

    public static synchronized ConnectionCounter getInstance() {
        if (ConnectionCounter.instance == null) {
            ConnectionCounter.instance = new ConnectionCounter();
        }
        return ConnectionCounter.instance;
    }

    /**
     * Adds one to the key's own count and to the total and returns the new total; a repeated key
     * overwrites its stored stack. When disabled it records nothing and returns 0.
     */
    synchronized int acquire(String uuid) {
        if (!this.enabled) {
            return 0;
        }
        Integer count = this.countsByUuid.get(uuid);
        if (count == null) {
            count = 0;
        }
        this.countsByUuid.put(uuid, count + 1);
        this.stacksByUuid.put(uuid, Arrays.toString(Thread.currentThread().getStackTrace()));
        return ++this.count;
    }

    /**
     * Throws for a key never acquired, otherwise removes the key's entry outright rather than
     * decrementing it and returns the total minus one; disabled returns 0.
     */
    synchronized int release(String uuid) {
        if (!this.enabled) {
            return 0;
        }
        Integer count = this.countsByUuid.get(uuid);
        if (count == null) {
            throw new IllegalStateException("Counter for UUID " + uuid + " not found");
        }
        this.countsByUuid.remove(uuid);
        this.stacksByUuid.remove(uuid);
        return --this.count;
    }
}
