package br.com.fentanix.ionsupervisor.preferences;

import android.content.Context;

import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

import org.joda.time.DateTime;

/**
 * Classe de conveniência usada para ler/gravar preferencias de desenvolvimento
 */
public final class DevPreferences extends PreferencesUtils {

    /**
     * @param developerTime valor a ser atribuído para o parâmetro
     */
    public static void setDeveloperTime(Context context, DateTime developerTime) {
        // Stored as the long from getMillis(), and getDeveloperTime rebuilds it with new DateTime(long). Both
        // sides must agree on that form.
        putLong(context, "dev_prefs", "TIME_DEVELOPER_ENABLED", developerTime.getMillis());
    }

    /**
     * @param isTesting Indica se a aplicação está sendo usada para TESTE de interface
     */
    public static void setTestingUi(Context context, boolean isTesting) {
        putBoolean(context, "dev_prefs", "testing_ui", isTesting);
    }

    /**
     * @return A configuração da data / hora do modo de desenvolvimento, ou null se não definida
     */
    public static DateTime getDeveloperTime(Context context) {
        // -1 is the "not set" marker, so a stored value of exactly -1 also reads back as null.
        long time = getLong2(context, "dev_prefs", "TIME_DEVELOPER_ENABLED", -1);
        if (time == -1) {
            return null;
        }
        return new DateTime(time);
    }

    /**
     * @return o atual estado da preferência de utilização do LeakCanary
     */
    public static boolean isLeakCanaryEnabled(Context context) {
        return getBoolean2(context, "dev_prefs", "LEAK_CANARY_ENABLED", false);
    }

    /**
     * @return o atual estado da preferência de mostrar notificação de sincronização de dados
     */
    public static boolean isNotifySync(Context context) {
        return getBoolean2(context, "dev_prefs", "NOTIFICAR_SINCRONIZACAO", false);
    }

    /**
     * @return o atual estado da preferência de teste de interface
     */
    public static boolean isTestingUi(Context context) {
        return getBoolean2(context, "dev_prefs", "testing_ui", false);
    }

    /**
     * @return sempre false
     */
    public static boolean isDeveloperDisabled(Context context) {
        // Returns false whatever the context or the stored preferences.
        return false;
    }


}
