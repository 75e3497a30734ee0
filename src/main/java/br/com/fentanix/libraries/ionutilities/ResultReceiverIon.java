package br.com.fentanix.libraries.ionutilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Delivers results to an optional ResultCallback and passes itself along, so the callback can
 * reach this receiver.
 */
public class ResultReceiverIon extends ResultReceiver {

    private static int instanceCount = 0;

    private ResultCallback listener;
    private Bundle extras;

    public ResultReceiverIon() {
        this(null, null, null);
    }

    /**
     * Receiver with no handler and no extras, delivering to the given callback.
     */
    public ResultReceiverIon(ResultCallback listener) {
        this(null, null, listener);
    }

    public static interface ResultCallback {
        public void onResult(ResultReceiverIon resultReceiver, int resultCode, Bundle resultData,
                boolean requeued);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (null != listener) {
            // requeued is true only for result code -1. Without a listener the result is dropped.
            listener.onResult(this, resultCode, resultData, resultCode == -1);
        }
    }

    /**
     * Create a new ResultReceiverIon to receive results.  Your
     * {@link #onReceiveResult} method will be called from the thread running
     * <var>handler</var> if given, or from an arbitrary thread if null.
     */
    public ResultReceiverIon(Handler handler, Bundle extras, ResultCallback listener) {
        super(handler);
        new Bundle();
        this.listener = listener;
        this.extras = extras;
        instanceCount++;
    }

    /**
     * The extras given at construction, which senders pass along with the result.
     */
    public Bundle getData() {
        return extras;
    }

    public ResultCallback getCallback() {
        return listener;
    }
}
