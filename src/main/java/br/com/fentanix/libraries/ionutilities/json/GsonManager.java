package br.com.fentanix.libraries.ionutilities.json;

import e.d.c.b_2;
import e.d.c.f_2;
import e.d.c.g_2;
import e.d.c.x;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Manages the creation of Gson instances with specific serialization and deserialization behavior
 * Maintains a maps of type TypeAdapter's, Serializer's and factories used to create gson instances
 */

public class GsonManager {
    private static GsonManager instance;

    private g_2 gson;
    private boolean gsonStale;
    /**
     * The maps are static but created only inside getInstance, so they stay null until it has been
     * called.
     */
    private static HashMap<Type, b_2> typeAdapters;
    private static HashMap<Type, x> factories;
    private static HashMap<Type, b_2> serializers;

    private GsonManager() {
    }

    public static GsonManager getInstance() {
        if (instance == null) {
            synchronized (GsonManager.class) {
                instance = new GsonManager();
                typeAdapters = new HashMap<>();
                serializers = new HashMap<>();
                factories = new HashMap<>();
            }
        }

        return instance;
    }

    /**
     * Creates a new instance of {@link g_2}, registering the factories and the date format
     *
     * @return A new instance of {@link g_2}
     */
    public g_2 createGson() {
        g_2 gsonBuilder = new g_2();

        gsonBuilder.g("yyyy-MM-dd'T'HH:mm:ss");

        // Only factories go into every instance. Type adapters and serializers are added per call
        // in fromJson and toJson.
        for (x factory : factories.values())
            gsonBuilder.f(factory);

        return gsonBuilder;
    }

    public synchronized <T> T fromJson(String json, Class<T> classOfY) {
        g_2 builder = createGson();

        // The lookup uses the exact class, so an adapter stored for a supertype or interface is
        // not applied.
        if (typeAdapters.containsKey(classOfY))
            builder.a(typeAdapters.get(classOfY));

        f_2 gson = builder.d();
        T parsedObject = gson.i(json, classOfY);

        return parsedObject;
    }

    /**
     * One instance is reused across calls and rebuilt only when it is null or gsonStale is set.
     */
    public g_2 getGson() {
        synchronized(this) {
            if (gson == null || gsonStale)
                gson = createGson();

            gsonStale = false;
        }

        return gson;
    }

    public synchronized String toJson(Object object) {
        g_2 builder = createGson();

        // A null object throws NullPointerException here. Serializers match only the exact runtime
        // class.
        if (serializers.containsKey(object.getClass()))
            builder.b(serializers.get(object.getClass()));

        f_2 gson = builder.d();
        String json = gson.r(object);

        return json;
    }
}
