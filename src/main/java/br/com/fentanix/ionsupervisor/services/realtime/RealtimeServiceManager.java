/*
 * Keeps one Socket.IO connection to the realtime server, authenticates it with an access token and
 * reports each state change through the RealtimeCallback proxy. startConnection builds the socket
 * once, wires its event listeners, connects and arms a 15-second connection timeout. On "connect",
 * a background thread gets a token from AuthManager and emits "authenticate". The server's
 * "authenticated" reply marks the connection usable, cancels the timers and starts a one-minute
 * heartbeat alarm. Token failures either schedule a reconnection, which calls startConnection
 * again after 15 seconds, or close the connection; separate lock objects guard the timers, the
 * heartbeat alarm, the token handoff and waitForConnection's wait.
 */
package br.com.fentanix.ionsupervisor.services.realtime;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.exception.IonApplicationTokenException;
import br.com.fentanix.ionsupervisor.managers.auth.AuthManager;
import br.com.fentanix.ionsupervisor.managers.common.exceptions.AppException;
import br.com.fentanix.ionsupervisor.managers.common.exceptions.WrappedAppException;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.libraries.ionutilities.ResultHolder;

import app.cache.android.library.events.broadcast.BroadcastProxy;
import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventListener;
import app.cache.android.library.events.broadcast.EventReceiver;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RealtimeServiceManager {
    private static String TAG = RealtimeServiceManager.class.getSimpleName();
    private static RealtimeServiceManager instance;
    /**
     * reconnectionLock guards both reconnectionSchedule and timeoutSchedule, connectionLock is the
     * monitor waitForConnection sleeps on, tokenLock pairs the token lookup with its timeout and
     * the waiting thread, and heartbeatLock guards alarmManager.
     */
    private static final Object reconnectionLock = new Object();
    private static final Object connectionLock = new Object();
    private static final Object tokenLock = new Object();
    private static final Object heartbeatLock = new Object();

    /**
     * Holds the innermost cause of the last failure. It is cleared at the start of each
     * startConnection and again when the server confirms authentication.
     */
    private Throwable lastError;
    /**
     * Created once by startConnection and set back to null only by closeConnection. Readers copy
     * it into a local first, so the null check and the call use the same reference.
     */
    private Socket socket;
    /**
     * Set from the AuthManager result holder after a successful lookup. The reconnection task
     * passes it back into startConnection as the external token.
     */
    private String token;
    /**
     * Passed to AuthManager on each lookup. It becomes true only after a disconnect that followed
     * "unauthorized", and it is reset on authentication and on every startConnection, so each
     * unauthorized episode triggers at most one refresh retry.
     */
    private boolean refreshAuthenticationToken = false;
    /**
     * Part of isConnected. Only the "authenticated" event sets it; "connect" and "disconnect"
     * clear it.
     */
    private boolean authenticated = false;
    private boolean unauthorized = false;
    /**
     * Becomes true when either the token lookup finishes or the token timeout fires. Both check or
     * set it under tokenLock.
     */
    private boolean tokenProcessed = false;
    private AlarmManager alarmManager;

    /**
     * A non-null reconnectionSchedule means a reconnection is pending, and a non-null
     * timeoutSchedule means the connection timeout is armed. Each task nulls its own field when it
     * runs.
     */
    private RepeatingTask reconnectionSchedule, timeoutSchedule;
    /**
     * Built once so scheduleHeartbeat and cancelHeartbeat both use the same PendingIntent;
     * cancelling only matches an alarm set with an equal intent.
     */
    private final PendingIntent heartbeatIntent;
    private final RealtimeCallback realtimeService = BroadcastProxy.getInstance().create(IonApplication.getInstance(), RealtimeCallback.class);
    /**
     * A partial wake lock that is held only while one heartbeat is emitted.
     */
    private final PowerManager.WakeLock wakeLock = ((PowerManager) IonApplication.getInstance().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HeartBeatWakelock");

    public RealtimeServiceManager() {
        Intent intent = new Intent(IonApplication.getInstance(), HeartbeatAlarmReceiver.class);
        heartbeatIntent = PendingIntent.getBroadcast(IonApplication.getInstance(), 0, intent, 0);
    }

    /**
     * The target of the repeating heartbeat alarm; each delivery sends one heartbeat through the
     * singleton. It is static so it can be instantiated without an outer instance.
     */
    public static class HeartbeatAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            RealtimeServiceManager.getInstance().sendHeartbeat();
        }
    }

    /**
     * Holds the wake lock so the CPU stays on while emitting. It does nothing when no socket
     * exists. Errors are only logged, and the finally block releases the lock on every path.
     */
    private void sendHeartbeat() {
        Socket socket;
        try {
            wakeLock.acquire();
            socket = this.socket;
            if (null != socket) {
                LogManager.logDebug(TAG, "Heartbeat: PING " + socket.id());
                // The server's reply arrives as a "heartbeat" event and is logged by the listener
                // registered in startConnection.
                socket.emit("heartbeat", "Ping " + socket.id());
            }
        } catch (Exception ex) {
            LogManager.logWarn(TAG, "Heartbeat: Error " + ex.getMessage());
        } finally {
            wakeLock.release();
        }
    }

    /**
     * Lazily creates the single instance. The second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static RealtimeServiceManager getInstance(){
        if(null == instance) {
            synchronized (RealtimeServiceManager.class) {
                if(null == instance)
                    instance = new RealtimeServiceManager();
            }
        }
        return instance;
    }

    /**
     * Reads args[0], so callers pass at least one argument. A null first argument is formatted as
     * "Message: null".
     */
    private void notifySocketEvent(String event, Object... args) {
        String arg = null;
        if(args[0] != null)
            arg = args[0].toString();

        realtimeService.onException(new AppException(String.format("Event: %s Message: %s", event, arg)));

    }
    /**
     * Walks the cause chain to its root. For example, an AppException wrapping an IOException
     * stores the IOException.
     */
    private void setLastError(Exception ex){
        lastError = ex;
        while(lastError.getCause() != null)
            lastError = lastError.getCause();
    }
    /**
     * Sets a repeating RTC_WAKEUP alarm that first fires now and then every 60 000 ms. Setting it
     * again with the same PendingIntent replaces the earlier alarm, so repeated authentications do
     * not stack heartbeats.
     */
    private void scheduleHeartbeat() {
        synchronized (heartbeatLock) {
            LogManager.logInfoWithTag(TAG, "Starting Heartbeat schedule...");
            Calendar calendar = Calendar.getInstance();
            alarmManager = (AlarmManager) IonApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), TimeUnit.MINUTES.toMillis(1), heartbeatIntent);
            LogManager.logInfoWithTag(TAG, "Heartbeat schedule started...");
        }
    }
    /**
     * After 15 seconds the task clears its field under the lock and then calls startConnection
     * with the last stored token.
     */
    private void scheduleReconnection() {
        synchronized (reconnectionLock) {
            LogManager.logInfoWithTag(TAG, "Starting reconnection schedule...");
            reconnectionSchedule = new RepeatingTask("ReconnectionSchedule", new Runnable() {
                @Override
                public void run() {
                    synchronized (reconnectionLock) {
                        LogManager.logInfoWithTag(TAG, "Reconnection schedule running...");
                        reconnectionSchedule = null;
                    }
                    // Runs after reconnectionLock is released. closeConnection takes the instance
                    // monitor and then reconnectionLock, so taking them in the reverse order here
                    // could deadlock.
                    startConnection(token);
                    LogManager.logInfoWithTag(TAG, "Reconnection schedule runs sucessfully...");
                }
            }, 15, TimeUnit.SECONDS);
            LogManager.logInfoWithTag(TAG, "Reconnection schedule started...");
        }
    }
    /**
     * With force false, an armed timeout is kept, so repeated startConnection calls within the
     * window do not extend it; force true restarts the 15-second window. When the task fires it
     * only reports onConnectionTimeout and leaves the socket as it is.
     */
    private void scheduleTimeout(boolean force) {
        synchronized (reconnectionLock) {
            if (force || timeoutSchedule == null) {
                cancelTimeout();

                LogManager.logInfoWithTag(TAG, "Starting timeout schedule...");
                timeoutSchedule = new RepeatingTask("TimeoutSchedule", new Runnable() {
                    @Override
                    public void run() {
                        synchronized (reconnectionLock) {
                            LogManager.logInfoWithTag(TAG, "Timeout schedule running...");
                            timeoutSchedule = null;
                            realtimeService.onConnectionTimeout();
                            LogManager.logInfoWithTag(TAG, "Timeout schedule runs sucessfully...");
                        }
                    }
                }, 15, TimeUnit.SECONDS);
                LogManager.logInfoWithTag(TAG, "Timeout schedule started...");
            } else
                LogManager.logInfoWithTag(TAG, "Timeout schedule is already running...");
        }
    }
    /**
     * alarmManager stays null until the first scheduleHeartbeat, so before any authentication
     * there is nothing to cancel.
     */
    private void cancelHeartbeat() {
        synchronized (heartbeatLock) {
            if (alarmManager != null && heartbeatIntent != null)
                alarmManager.cancel(heartbeatIntent);
        }
    }
    /**
     * Does nothing when no reconnection is pending. Nulling the field is what later tells the
     * token-failure path that no retry was queued.
     */
    private void cancelReconnection() {
        synchronized (reconnectionLock) {
            if(reconnectionSchedule != null) {
                LogManager.logInfoWithTag(TAG, "Reconnection schedule being finished...");
                reconnectionSchedule.cancel();
                reconnectionSchedule = null;
                LogManager.logInfoWithTag(TAG, "Reconnection schedule finished successfully...");
            }
        }
    }
    /**
     * Does nothing when no timeout is armed. scheduleTimeout calls it before replacing the task.
     */
    private void cancelTimeout() {
        synchronized (reconnectionLock) {
            if(timeoutSchedule != null) {
                LogManager.logInfoWithTag(TAG, "Timeout schedule being finished...");
                timeoutSchedule.cancel();
                timeoutSchedule = null;
                LogManager.logInfoWithTag(TAG, "Timeout schedule finished successfully...");
            }
        }
    }

    /**
     * Blocks the calling thread until one of four realtime actions arrives or the timeout elapses.
     * The return value comes from a fresh isConnected check, not from which action arrived, so a
     * timeout or denial yields false.
     */
    public static boolean waitForConnection(int timeout, TimeUnit timeunit){
        {
            // Fast path: already connected and authenticated, so no receiver or timer is created.
            boolean connectionOK = getInstance().isConnected();
            if (connectionOK)
                return true;

            LogManager.logInfoWithTag(TAG, "WaitingForConnection : Starting");
            EventReceiver receiver = null;
            Timer timer = null;
            try {
                receiver = EventReceiver.create();
                receiver.addAction("ON_REALTIME_CONNECTED");
                receiver.addAction("ON_REALTIME_AUTHENTICATION_DENIED");
                receiver.addAction("ON_REALTIME_CONNECTION_TIMEOUT");
                receiver.addAction("ON_REALTIME_EXCEPTION");

                receiver.setListener(new EventListener() {

                    @Override
                    public void onEvent(Context context, EventData intent) {
                        synchronized (connectionLock) {
                            LogManager.logInfoWithTag(TAG, "WaitingForConnection : ConnectionChanged => " + intent.getAction());
                            connectionLock.notify();
                        }
                    }
                });
                // A non-daemon timer. It is cancelled in the finally block so its thread ends on
                // every path.
                timer = new Timer(false);

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (connectionLock) {
                            LogManager.logInfoWithTag(TAG, "WaitingForConnection : Timeout waiting for connection");
                            connectionLock.notify();
                        }
                    }
                };
                // Registering, scheduling and re-checking happen while holding connectionLock. A
                // listener that fires before wait must take the same lock, so it cannot notify
                // before the wait has started.
                synchronized (connectionLock) {
                    receiver.register(IonApplication.getInstance());
                    timer.schedule(task, timeunit.toMillis(timeout));

                    if (!getInstance().isConnected()) {
                        LogManager.logInfoWithTag(TAG, "WaitingForConnection : Waiting to be notified...");
                        // Any notify, from an event or the timer, ends the wait. An interrupt also
                        // falls through to the same status check.
                        connectionLock.wait();
                    }
                }
            } catch (InterruptedException ex) {
                // Interrupted: report the current connection status below
            } finally {
                if (timer != null)
                    timer.cancel();
                if (receiver != null)
                    receiver.unregister(IonApplication.getInstance());
            }

            connectionOK = getInstance().isConnected();
            LogManager.logInfoWithTag(TAG, "WaitingForConnection : Releasing with connection status as " + connectionOK);
            return connectionOK;
        }
    }
    /**
     * Removes all listeners before disconnecting, so the disconnect handler does not run and
     * cannot call connect again. It then nulls the socket so the next startConnection builds a new
     * one, and it stops every timer and the heartbeat alarm.
     */
    public synchronized void closeConnection(){

        LogManager.logInfoWithTag(TAG, "Connection being closed...");
        if(socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
        cancelTimeout();
        cancelReconnection();
        cancelHeartbeat();

        LogManager.logInfoWithTag(TAG, "Connection closed sucessfully...");
    }

    public String getToken(){
        return token;
    }
    public Throwable getLastError() {
        return lastError;
    }

    /**
     * True only when the transport is up and the server has accepted the token.
     */
    public boolean isConnected() {
        Socket socket = this.socket;
        return socket != null && socket.connected() && authenticated;
    }
    /**
     * A null externalToken means the current token from AuthManager is used; otherwise the given
     * token is exchanged. Every call resets the refresh flag, connects, reports onConnecting and
     * arms the timeout unless one is already armed. With an invalid URL the socket stays null and
     * only the timeout is armed.
     */
    public synchronized void startConnection(final String externalToken) {
        lastError = null;

        LogManager.logInfoWithTag(TAG, "startConnection called" );
        if(socket == null) {
            try {
                LogManager.logInfoWithTag(TAG, "Realtime Daemon don't exists. Creating objetcs" );
                IO.Options opts = new IO.Options();
                // Polling-only transport with a 90 000 ms connect timeout. The library reconnects
                // on its own, with delays from 5 000 to 60 000 ms and an effectively unlimited
                // number of attempts.
                opts.transports = new String[] { "polling" };
                opts.secure = true;
                opts.timeout = 90000;

                opts.reconnection = true;
                opts.reconnectionDelay = 5000;
                opts.reconnectionDelayMax = 60000;
                opts.reconnectionAttempts = Integer.MAX_VALUE;

                LogManager.logInfoWithTag(TAG, "Realtime server URL: https://realtime.vendor.example:443");
                // The server URL can be overridden with the ion.realtime.url system property.
                socket = IO.socket(System.getProperty("ion.realtime.url", "https://realtime.vendor.example:443"), opts);

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_CONNECTING");
                socket.on("connecting", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        LogManager.logInfoWithTag(TAG, "Device connecting...");
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_CONNECT");
                // Each new transport session resets the authentication flags and cancels any
                // pending reconnection. The token work runs on a new thread because it blocks on
                // tokenLock.
                socket.on("connect", new Emitter.Listener() {

                    @Override
                    public void call(Object... args) {
                        LogManager.logInfoWithTag(TAG, "Socket.IO Contacted Sucessfully. ClientID: " + socket.id());

                        authenticated = false;
                        unauthorized = false;

                        tokenProcessed = false;

                        realtimeService.onAuthenticating();
                        cancelReconnection();
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    LogManager.logInfoWithTag(TAG, "Authenticating to WebServices: RefreshAuthenticationToken => " + refreshAuthenticationToken);
                                    // A single-element array so the inner runnables can write the
                                    // token. The holder receives the value that later becomes
                                    // this.token.
                                    final String[] tokens = new String[1];
                                    ResultHolder<String> result = new ResultHolder<String>(null);
                                    // If the lookup has not finished within 15 seconds, this task
                                    // marks the token as processed with an "ERROR: TIMEOUT" value,
                                    // disconnects, schedules a reconnection and wakes the waiter.
                                    // Checking tokenProcessed first lets only one of the lookup
                                    // and the timeout set the outcome.
                                    RepeatingTask tokenTimeout = new RepeatingTask("TokenTimeout", new Runnable() {
                                        @Override
                                        public void run() {
                                            synchronized (tokenLock) {
                                                if (tokenProcessed)
                                                    return;
                                                tokenProcessed = true;
                                                tokens[0] = "ERROR: TIMEOUT";
                                                LogManager.logInfoWithTag(TAG, "Timeout while waiting for Authentication Tokens...");
                                                if (socket != null)
                                                    socket.disconnect();

                                                scheduleReconnection();
                                                tokenLock.notify();
                                            }
                                        }
                                    }, 15, TimeUnit.SECONDS);

                                    // Token lookup runs on the current thread
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            synchronized (tokenLock) {
                                                try {
                                                    // Uses the stored current token when none was
                                                    // passed, otherwise exchanges the external token;
                                                    // both honour the refresh flag.
                                                    if (externalToken == null)
                                                        tokens[0] = AuthManager.getInstance().getCurrentAccessToken(result, refreshAuthenticationToken);
                                                    else
                                                        tokens[0] = AuthManager.getInstance().getAccessToken(result, externalToken, refreshAuthenticationToken);

                                                    LogManager.logInfoWithTag(TAG, "Token Loaded Successfully. refreshAuthenticationToken: " + refreshAuthenticationToken);
                                                } catch (AppException lastException) {
                                                    LogManager.logInfoWithTag(TAG, "Authentication Failure: " + lastException.getMessage());
                                                    if (socket != null)
                                                        socket.disconnect();

                                                    scheduleReconnection();
                                                    setLastError(lastException);
                                                } catch (WrappedAppException lastException) {
                                                    LogManager.logInfoWithTag(TAG, "Authentication Failure: " + lastException.getMessage());

                                                    realtimeService.onAuthenticationDenied();
                                                    closeConnection();

                                                    setLastError(lastException);
                                                } catch (IonApplicationTokenException lastException) {
                                                    LogManager.logInfoWithTag(TAG, "Authentication Failure: " + lastException.getMessage());
                                                    realtimeService.onException(lastException);
                                                    closeConnection();

                                                    setLastError(lastException);
                                                } finally {
                                                    // The finally block cancels the timeout and marks
                                                    // processing done. It replaces a null token with
                                                    // "ERROR: NOT FOUND" so the check below sees an
                                                    // error prefix rather than null, then wakes any
                                                    // waiter.
                                                    tokenTimeout.cancel();
                                                    tokenProcessed = true;

                                                    if (tokens[0] == null)
                                                        tokens[0] = "ERROR: NOT FOUND";

                                                    LogManager.logInfoWithTag(TAG, "Notify token processing...");
                                                    tokenLock.notify();
                                                }
                                            }
                                        }
                                    }).run();


                                    // Waits only while tokenProcessed is false. If the lookup
                                    // already finished, its notify has happened and waiting for it
                                    // would never end.
                                    synchronized (tokenLock)
                                    {
                                        try {
                                            if(!tokenProcessed) {
                                                LogManager.logInfoWithTag(TAG, "Waiting to be notified about token processing (or timeout)...");
                                                tokenLock.wait();
                                                LogManager.logInfoWithTag(TAG, "Get notified about token processing (or timeout)!");
                                            }
                                        }
                                        catch (InterruptedException ex){
                                            LogManager.logWarnExceptionWithTag(ex, TAG, "Problems while waiting to be notified about token processing (or timeout)...");
                                        }

                                        // A token starting with "ERROR" covers both the timeout
                                        // and the not-found cases. On success {"token": value} is
                                        // emitted as "authenticate", and the server answers with
                                        // "authenticated" or "unauthorized".
                                        if(tokenProcessed && !tokens[0].startsWith("ERROR")) {
                                            // Stores the holder's value rather than tokens[0]; the
                                            // reconnection task passes this value back as the
                                            // external token.
                                            token = result.value;

                                            JSONObject obj = new JSONObject();
                                            obj.put("token", tokens[0]);
                                            LogManager.logInfoWithTag(TAG, "Emitting token to Socket.IO");
                                            if (socket != null)
                                                socket.emit("authenticate", obj);
                                            LogManager.logInfoWithTag(TAG, "Socket.IO token emitted. Waiting for token processing result...");

                                        } else {

                                            LogManager.logWarnFormat(TAG, "Token will not be processed. Current token value: %s", tokens[0]);
                                            // Read before closeConnection because closing clears
                                            // reconnectionSchedule. A retry queued by the timeout
                                            // or the retryable-error path survives the close,
                                            // while the denial paths, which queued none, stay
                                            // closed.
                                            boolean retry = reconnectionSchedule != null;
                                            closeConnection();
                                            if (retry)
                                                scheduleReconnection();
                                            realtimeService.onException(new AppException("Não há tokens disponiveis para autenticação"));
                                        }
                                    }


                                } catch (JSONException ex) {
                                    // Thrown by obj.put. The connection is closed, retried in 15
                                    // seconds, and the root cause is kept.
                                    LogManager.logInfoWithTag(TAG, "JSON Token parsing Failure: " + ex.getMessage());
                                    closeConnection();
                                    scheduleReconnection();
                                    setLastError(ex);
                                }
                            }
                        }).start();
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_DISCONNECT");
                // Clears the authenticated flag and stops the heartbeat. If the server sent
                // "unauthorized" and no refresh has been tried yet, it sets the refresh flag and
                // reconnects once, so the connect handler asks AuthManager for a refreshed token.
                // A second rejection with the flag already set does not reconnect here.
                socket.on("disconnect", new Emitter.Listener() {

                    @Override
                    public void call(Object... args) {
                        LogManager.logInfoWithTag(TAG, "Device disconnected. Authenticated: " + authenticated);
                        authenticated = false;
                        cancelHeartbeat();
                        realtimeService.onDisconnected();

                        if(unauthorized && !refreshAuthenticationToken)
                        {
                            refreshAuthenticationToken = true;
                            unauthorized = false;
                            if(socket != null)
                            socket.connect();
                        }
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: authenticated");
                // The server accepted the token: clears the last error, marks the connection
                // usable, resets the refresh flag, stops the reconnection and timeout tasks and
                // starts the heartbeat.
                socket.on("authenticated", new Emitter.Listener() {

                    @Override
                    public void call(Object... args) {
                        lastError = null;
                        LogManager.logInfoWithTag(TAG, "Device authenticated successfully!");
                        authenticated = true;
                        realtimeService.onConnected();
                        refreshAuthenticationToken = false;
                        cancelReconnection();
                        cancelTimeout();
                        scheduleHeartbeat();
                    }
                });

                // Only records the rejection. The retry decision is made when the following
                // disconnect arrives.
                socket.on("unauthorized", new Emitter.Listener() {

                    @Override
                    public void call(Object... args) {
                        unauthorized = true;
                        LogManager.logInfoWithTag(TAG, "Device Unauthorized: " +  args[0]);
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_RECONNECT");
                socket.on("reconnect", new Emitter.Listener() {

                    @Override
                    public void call(Object... args) {
                        realtimeService.onReconnected();
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_RECONNECTING");
                socket.on("reconnecting", new Emitter.Listener() {

                    @Override
                    public void call(Object... args) {
                        LogManager.logInfoWithTag(TAG, "Device reconnecting...");
                        realtimeService.onReconnecting();
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_ERROR");
                socket.on("error", new Emitter.Listener() {

                    @Override
                    public void call(Object... args) {
                        // Stack traces are logged only when the first argument is an Exception,
                        // but the event is reported either way.
                        Exception ex = args[0] instanceof Exception ? (Exception) args[0] : null;
                        if(ex != null) {
                            LogManager.logInfoWithTag(TAG, "Device error..." + ex.getMessage() + " - " + Arrays.toString(ex.getStackTrace()));
                            if(ex.getCause() != null)
                                LogManager.logInfoWithTag(TAG, "Device error Reason:" + ex.getCause() + " - " + Arrays.toString(ex.getCause().getStackTrace()));
                        }

                        notifySocketEvent("Socket.EVENT_ERROR", args);
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_CONNECT_ERROR");
                // Reported to listeners as an AppException labelled with the event name.
                socket.on("connect_error", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        LogManager.logInfoWithTag(TAG, "Device connection error...");
                        notifySocketEvent("Socket.EVENT_CONNECT_ERROR", args);
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_RECONNECT_ERROR");
                // Reported the same way as connect errors.
                socket.on("reconnect_error", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        LogManager.logInfoWithTag(TAG, "Device reconnection error...");

                        notifySocketEvent("Socket.EVENT_RECONNECT_ERROR", args);
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: Socket.EVENT_RECONNECT_FAILED");
                // Reported the same way, once the library gives up on reconnecting.
                socket.on("reconnect_failed", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        LogManager.logInfoWithTag(TAG, "Device reconnection failure...");
                        notifySocketEvent("Socket.EVENT_RECONNECT_FAILED", args);
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: message");
                socket.on("message", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        // Only two-argument messages whose first argument is a String id are
                        // forwarded. Any other shape is dropped without a log.
                        if(args.length == 2 && (args[0] instanceof String)){
                            LogManager.logInfoWithTag(TAG, "MessageID: " + args[0].toString() + " Message: " + args[1].toString());
                            realtimeService.onMessage((String) args[0], args[1]);
                        }
                    }
                });

                LogManager.logInfoWithTag(TAG, "Setting event: heartbeat");
                socket.on("heartbeat", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        // The server's reply to sendHeartbeat; it is only logged.
                        LogManager.logDebug(TAG, "Heartbeat: PONG " + args[0].toString());
                    }
                });

            } catch (URISyntaxException ex) {
                // The socket stays null, so the connect step below is skipped and only the timeout
                // is armed.
                LogManager.logWarnExceptionWithTag(ex, TAG, "URL invalida ao tentar conectar no Realtime Server");
            }
        }
        // Runs on every call, including for an existing socket, so a reconnection task reuses the
        // listeners wired the first time.
        if(socket != null){
            LogManager.logInfoWithTag(TAG, "Starting connection attempt...");
            refreshAuthenticationToken = false;
            socket.connect();
            realtimeService.onConnecting();
        }

        // Passes false, so a timeout already armed by an earlier call keeps its original deadline.
        scheduleTimeout(false);
    }
}
