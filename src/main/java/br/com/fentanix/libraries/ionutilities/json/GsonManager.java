/*
 * Produces Gson builders set up with a fixed date pattern and every registered TypeAdapterFactory,
 * and uses them to serialize or parse objects with per-class exclusion strategies. getInstance
 * creates the single instance and the three shared maps together, so the maps exist before any
 * instance method reads them. fromJson and toJson build a fresh Gson on each call, while getGson
 * caches one builder and rebuilds it only when it is null or flagged stale.
 */
package br.com.fentanix.libraries.ionutilities.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Manages the creation of Gson instances with specific serialization and deserialization behavior
 * Maintains a maps of type TypeAdapter's, Serializer's and factories used to create gson instances
 */

public class GsonManager {
    private static volatile GsonManager instance;

    private GsonBuilder gson;
    private boolean gsonStale;
    private static HashMap<Type, ExclusionStrategy> typeAdapters;
    private static HashMap<Type, TypeAdapterFactory> factories;
    private static HashMap<Type, ExclusionStrategy> serializers;

    private GsonManager() {
    }

    public static GsonManager getInstance() {
        // Double-checked locking: because the field is volatile, the second null check inside the
        // lock sees another thread's assignment, so only one instance is created.
        if (instance == null) {
            synchronized (GsonManager.class) {
                if (instance == null) {
                    typeAdapters = new HashMap<>();
                    serializers = new HashMap<>();
                    factories = new HashMap<>();
                    instance = new GsonManager();
                }
            }
        }

        return instance;
    }

    /**
     * Creates a new instance of {@link GsonBuilder}, registering the factories and the date format
     *
     * @return A new instance of {@link GsonBuilder}
     */
    public GsonBuilder createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Dates use this pattern, which has no milliseconds or time zone.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        for (TypeAdapterFactory factory : factories.values())
            gsonBuilder.registerTypeAdapterFactory(factory);

        return gsonBuilder;
    }

    public synchronized <T> T fromJson(String json, Class<T> classOfY) {
        GsonBuilder builder = createGson();

        // Looked up by the exact class passed in, so a strategy registered for a superclass is not
        // applied.
        if (typeAdapters.containsKey(classOfY))
            builder.addDeserializationExclusionStrategy(typeAdapters.get(classOfY));

        Gson gson = builder.create();
        T parsedObject = gson.fromJson(json, classOfY);

        return parsedObject;
    }

    public GsonBuilder getGson() {
        synchronized(this) {
            // Returns the shared builder itself, so changes a caller makes to it persist for later
            // callers until it is rebuilt.
            if (gson == null || gsonStale)
                gson = createGson();

            gsonStale = false;
        }

        return gson;
    }

    public synchronized String toJson(Object object) {
        GsonBuilder builder = createGson();

        // Keyed on the object's runtime class; a null object throws NullPointerException here.
        if (serializers.containsKey(object.getClass()))
            builder.addSerializationExclusionStrategy(serializers.get(object.getClass()));

        Gson gson = builder.create();
        String json = gson.toJson(object);

        return json;
    }
}
