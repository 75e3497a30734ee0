package app.cache.android.library.events.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.cache.annotations.MethodLabel;
import app.cache.annotations.ParameterLabel;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns an interface annotated with MethodLabel and ParameterLabel into an object whose every call
 * becomes one local broadcast. The action is the method's label and each labelled argument is
 * sent under its label; parameters flagged with ParameterMarker are not sent.
 */
public class BroadcastProxy {
    private static volatile BroadcastProxy instance;

    private BroadcastProxy() {
    }

    public static BroadcastProxy getInstance() {
        if (instance == null) {
            synchronized (BroadcastProxy.class) {
                if (instance == null) {
                    instance = new BroadcastProxy();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Context context, Class<T> type) {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);

        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // equals, hashCode and toString are answered by the handler, not broadcast.
                if (method.getDeclaringClass() == Object.class)
                    return method.invoke(this, args);

                PayloadIntent intent = new PayloadIntent(method.getAnnotation(MethodLabel.class).value());

                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                for (int i = 0; i < parameterAnnotations.length; i++) {
                    for (Annotation annotation : parameterAnnotations[i]) {
                        if (annotation instanceof ParameterLabel)
                            intent.values.put(((ParameterLabel) annotation).value(), args[i]);
                    }
                }

                broadcastManager.sendBroadcast(intent);
                return null;
            }
        });
    }

    /**
     * Local broadcasts hand the same Intent object to the receivers, so the arguments travel as
     * they are, without having to be Serializable or Parcelable.
     */
    static class PayloadIntent extends Intent {
        final Map<String, Object> values = new HashMap<>();

        PayloadIntent(String action) {
            super(action);
        }
    }
}
