package br.com.fentanix.libraries.ionutilities.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Shared Preferences utilities
 *
 */
public class PreferencesUtils {

    /**
     * Built once, when the class is first used, from GsonManager's shared instance. Factories
     * added later are not on the builder it came from. The type adapters and serializers that
     * GsonManager.fromJson and toJson apply are never used here.
     */
    private static Gson gson = GsonManager.getInstance().getGson().create();

    /**
     * Checks for the existence of a default key in the default preferences collection
     *
     * @param c   The application context used to retrieve the default shared preferences collection
     * @param key The key whose existence will be checked
     * @return A boolean value indicating whether the key exists in the shared preferences collection
     */
    public static boolean hasDefaultKey(Context c, String key) {
        // Checks only the default collection. Keys written to a named collection are not seen.
        return PreferenceManager.getDefaultSharedPreferences(c).contains(key);
    }

    /**
     * Retrieves a boolean value saved in the shared preferences collection with the given name
     * using the specified key, defaulting to the specified value if the key doesn't exists
     *
     * @param c            The application context used to retrieve the shared preferences collection
     * @param name         The name of the shared preferences collection which will be opened to read the value
     * @param key          The key to retrieve a value from the shared preferences
     * @param defaultValue The value that will be used in case the key can't be found in the collection
     * @return The stored boolean value, or the default value
     */
    public static boolean getBoolean2(Context c, String name, String key,
                                      boolean defaultValue) {
        // MODE_MULTI_PROCESS makes Android recheck the file on disk when the collection is
        // fetched, so writes from another process can show up. A value of another type under the
        // key throws ClassCastException instead of returning defaultValue.
        return c.getSharedPreferences(name, Context.MODE_MULTI_PROCESS)
                .getBoolean(key, defaultValue);
    }

    /**
     * Retrieves a boolean value from the default shared preferences collection, using the
     * specified key, defaulting to the specified value if the key doesn't exist
     *
     * @param c            The application context used to retrieve the default shared preferences collection
     * @param key          The key to retrieve a value from the default shared preferences collection
     * @param defaultValue The value that will be used in case the key can't be found in the collection
     * @return The stored boolean value, or the default value
     */
    public static boolean getDefaultBoolean(Context c, String key, boolean defaultValue) {
        // The default collection is separate from every named one. Values written with
        // putBoolean(c, name, ...) are not read here.
        return PreferenceManager.getDefaultSharedPreferences(c)
                .getBoolean(key, defaultValue);
    }

    /**
     * Retrieves a float value from the default shared preferences collection, using the
     * specified key, defaulting to the specified value if the key doesn't exist
     *
     * @param c            The application context used to retrieve the default shared preferences collection
     * @param key          The key to retrieve a value from the default shared preferences collection
     * @param defaultValue The value that will be used in case the key can't be found in the collection
     * @return The stored float value, or the default value
     */
    public static float getDefaultFloat(Context c, String key,
                                        float defaultValue) {
        // A key holding a non-float value, for example an int from putDefaultInt, throws
        // ClassCastException rather than falling back to defaultValue.
        return PreferenceManager.getDefaultSharedPreferences(c).getFloat(key,
                defaultValue);
    }

    /**
     * Retrieves a int value saved in the shared preferences collection with the given name
     * using the specified key, defaulting to the specified value if the key doesn't exists
     *
     * @param c            The application context used to retrieve the shared preferences collection
     * @param name         The name of the shared preferences collection which will be opened to read the value
     * @param key          The key to retrieve a value from the shared preferences
     * @param defaultValue The value that will be used in case the key can't be found in the collection
     * @return The stored int value, or the default value
     */
    public static int getInt2(Context c, String name, String key, int defaultValue) {
        // Reads only int entries. A long written by putLong under the same key throws
        // ClassCastException.
        return c.getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getInt(
                key, defaultValue);
    }

    /**
     * Retrieves an int value from the default shared preferences collection, using the
     * specified key, defaulting to the specified value if the key doesn't exist
     *
     * @param c            The application context used to retrieve the default shared preferences collection
     * @param key          The key to retrieve a value from the default shared preferences collection
     * @param defaultValue The value that will be used in case the key can't be found in the collection
     * @return The stored int value, or the default value
     */
    public static int getDefaultInt(Context c, String key, int defaultValue) {
        // A float written by putDefaultFloat under the same key throws ClassCastException instead
        // of returning defaultValue.
        return PreferenceManager.getDefaultSharedPreferences(c).getInt(key,
                defaultValue);
    }

    /**
     * Retrieves a long value saved in the shared preferences collection with the given name
     * using the specified key, defaulting to the specified value if the key doesn't exists
     *
     * @param c            The application context used to retrieve the shared preferences collection
     * @param name         The name of the shared preferences collection which will be opened to read the value
     * @param key          The key to retrieve a value from the shared preferences
     * @param defaultValue The value that will be used in case the key can't be found in the collection
     * @return The stored long value, or the default value
     */
    public static long getLong2(Context c, String name, String key,
                                long defaultValue) {
        // Only entries written with putLong can be read here. An int from putInt under the same
        // key throws ClassCastException.
        return c.getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getLong(
                key, defaultValue);
    }

    /**
     * Retrieves an object saved as JSON in the shared preferences collection with the given name
     * using the specified key, defaulting to the specified object if the key doesn't exists
     *
     * @param c             The application context used to retrieve the shared preferences collection
     * @param name          The name of the shared preferences collection which will be opened to read the value
     * @param key           The key to retrieve a value from the shared preferences
     * @param defaultObject The object that will be used in case the key can't be found in the collection
     * @param type          The class of the stored object
     * @return The stored object, or the default object
     */
    public static <T> T getObject(Context c, String name, String key,
                                  T defaultObject, Class<T> type) {
        // Null means the key is absent, and only then is defaultObject returned, as passed.
        String json = c.getSharedPreferences(name, Context.MODE_MULTI_PROCESS)
                .getString(key, null);

        if (json == null)
            return defaultObject;

        // Objects are stored as plain strings, so text written by putString under this key also
        // reaches this parse.
        return gson.fromJson(json, type);
    }

    /**
     * Retrieves an object saved as JSON in the default shared preferences collection
     * using the specified key, defaulting to the specified object if the key doesn't exists
     *
     * @param c             The application context used to retrieve the default shared preferences collection
     * @param key           The key to retrieve a value from the shared preferences
     * @param defaultObject The object that will be used in case the key can't be found in the collection
     * @param type          The class of the stored object
     * @return The stored object, or the default object
     */
    public static <T> T getDefaultObject(Context c, String key, T defaultObject, Class<T> type) {
        // Pairs with putDefaultObject. Objects saved to a named collection are not found here.
        String json = PreferenceManager.getDefaultSharedPreferences(c)
                .getString(key, null);

        if (json == null)
            return defaultObject;

        return gson.fromJson(json, type);
    }

    /**
     * Retrieves a string value saved in the shared preferences collection with the given name
     * using the specified key, defaulting to the specified value if the key doesn't exists
     *
     * @param c            The application context used to retrieve the shared preferences collection
     * @param name         The name of the shared preferences collection which will be opened to read the value
     * @param key          The key to retrieve a value from the shared preferences
     * @param defaultValue The value that will be used in case the key can't be found in the collection
     * @return The stored String value, or the default value
     */
    public static String getString2(Context c, String name, String key,
                                    String defaultValue) {
        // For keys saved with putObject this returns the raw JSON text, because objects are stored
        // as strings.
        return c.getSharedPreferences(name, Context.MODE_MULTI_PROCESS)
                .getString(key, defaultValue);
    }

    /**
     * Removes a key from the shared preferences collection with the given name
     *
     * @param c    The application context used to retrieve the shared preferences collection
     * @param name The name of the shared preferences collection which will be opened to remove the key
     * @param key  The key to be removed from the shared preferences
     */
    public static void remove(Context c, String name, String key) {
        // Removing a missing key does nothing. apply() changes memory at once and writes to disk
        // in the background without reporting failure.
        SharedPreferences.Editor editor = c.getSharedPreferences(name,
                Context.MODE_MULTI_PROCESS).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Removes a key from the default shared preferences collection
     *
     * @param c   The application context used to retrieve the default shared preferences collection
     * @param key The key to be removed from the shared preferences
     */
    public static void removeDefault(Context c, String key) {
        // Affects only the default collection. The same key in a named collection stays.
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(c).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Saves a boolean value in the shared preferences collection with the given name
     * using the specified key
     *
     * @param c     The application context used to retrieve the shared preferences collection
     * @param name  The name of the shared preferences collection which will be opened to store the key-value pair
     * @param key   The key used to store the given boolean value
     * @param value The boolean value to be stored in the collection
     */
    public static void putBoolean(Context c, String name, String key,
                                  boolean value) {
        // Replaces any value already under the key, whatever its type.
        SharedPreferences.Editor editor = c.getSharedPreferences(name,
                Context.MODE_MULTI_PROCESS).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Saves a boolean value in the default shared preferences collection using the specified key
     *
     * @param c     The application context used to retrieve the default shared preferences collection
     * @param key   The key used to store the given boolean value
     * @param value The boolean value to be stored in the collection
     */
    public static void putDefaultBoolean(Context c, String key, boolean value) {
        // The value lands in the default collection and is read back with getDefaultBoolean, not
        // getBoolean2.
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(c).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Saves a float value in the default shared preferences collection using the specified key
     *
     * @param c     The application context used to retrieve the default shared preferences collection
     * @param key   The key used to store the given float value
     * @param value The float value to be stored in the collection
     */
    public static void putDefaultFloat(Context c, String key, float value) {
        // Stored as a float, so reading this key with getDefaultInt throws ClassCastException.
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(c).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Saves a int value in the shared preferences collection with the given name
     * using the specified key
     *
     * @param c     The application context used to retrieve the shared preferences collection
     * @param name  The name of the shared preferences collection which will be opened to store the key-value pair
     * @param key   The key used to store the given int value
     * @param value The int value to be stored in the collection
     */
    public static void putInt(Context c, String name, String key, int value) {
        // Stored as an int, so read it with getInt2. getLong2 on this key throws
        // ClassCastException.
        SharedPreferences.Editor editor = c.getSharedPreferences(name,
                Context.MODE_MULTI_PROCESS).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Saves a int value in the default shared preferences collection using the specified key
     *
     * @param c     The application context used to retrieve the default shared preferences collection
     * @param key   The key used to store the given int value
     * @param value The int value to be stored in the collection
     */
    public static void putDefaultInt(Context c, String key, int value) {
        // Replaces any earlier value under the key, including a float or boolean.
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(c).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Saves a long value in the shared preferences collection with the given name
     * using the specified key
     *
     * @param c     The application context used to retrieve the shared preferences collection
     * @param name  The name of the shared preferences collection which will be opened to store the key-value pair
     * @param key   The key used to store the given long value
     * @param value The long value to be stored in the collection
     */
    public static void putLong(Context c, String name, String key, long value) {
        // Stored as a long, so read it with getLong2. getInt2 on this key throws
        // ClassCastException.
        SharedPreferences.Editor editor = c.getSharedPreferences(name,
                Context.MODE_MULTI_PROCESS).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Saves an object as JSON in the shared preferences collection with the given name
     * using the specified key
     *
     * @param c     The application context used to retrieve the shared preferences collection
     * @param name  The name of the shared preferences collection which will be opened to store the key-value pair
     * @param key   The key used to store the given object value
     * @param value The object to be stored in the collection
     */
    public static void putObject(Context c, String name, String key,
                                 Serializable value) {
        SharedPreferences.Editor editor = c.getSharedPreferences(name,
                Context.MODE_MULTI_PROCESS).edit();
        // The Serializable bound only limits the accepted types. The value is stored as JSON text,
        // not Java-serialized, and is read back with getObject and the same class.
        editor.putString(key, gson.toJson(value));
        editor.apply();
    }

    /**
     * Saves an object as JSON in the default shared preferences collection using the specified key
     *
     * @param c     The application context used to retrieve the default shared preferences collection
     * @param key   The key used to store the given object value
     * @param value The object to be stored in the collection
     */
    public static void putDefaultObject(Context c, String key, Serializable value) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(c).edit();
        // Read back with getDefaultObject and the same class. getObject with a collection name
        // won't find it.
        editor.putString(key, gson.toJson(value));
        editor.apply();
    }

    /**
     * Saves a string value in the shared preferences collection with the given name
     * using the specified key
     *
     * @param c     The application context used to retrieve the shared preferences collection
     * @param name  The name of the shared preferences collection which will be opened to store the key-value pair
     * @param key   The key used to store the given String value
     * @param value The String value to be stored in the collection
     */
    public static void putString(Context c, String name, String key,
                                 String value) {
        SharedPreferences.Editor editor = c.getSharedPreferences(name,
                Context.MODE_MULTI_PROCESS).edit();
        // A null value removes the key, because SharedPreferences treats putString(key, null) like
        // remove. getString2 then returns defaultValue.
        editor.putString(key, value);
        editor.apply();
    }
}
