package br.com.fentanix.ionsupervisor.preferences;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.system.Version;
import br.com.fentanix.ionsupervisor.util.HexSerializer;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;

import org.joda.time.LocalDateTime;

import java.util.ArrayList;

/**
 * Classe de conveniência usada para ler/gravar preferencias globais do aplicativo
 */
public final class AppPreferences extends PreferencesUtils {

    /**
     * The key is scoped by company, customer and user. For example, ids 3, 7 and 12 give
     * "LAST_ALERT_ID_DOWNLOADED_3|7|12". Returns 0 when nothing is stored.
     */
    public static long getLastAlertIdDownloaded(final Context context, int companyId, int customerId, int userId) {
        final String key = "LAST_ALERT_ID_DOWNLOADED" + String.format("_%s|%s|%s", companyId, customerId, userId);
        return getLong2(context, "ION_Supervisor", key, 0);
    }

    public static int getLastVersion(final Context context) {
        return getInt2(context, "ION_Supervisor", "LAST_VERSION", 0);
    }

    /**
     * @param context
     * @return Última data do login realizado
     */
    public static LocalDateTime getLastLogin(final Context context) {
        // When nothing is stored, falls back to the same LocalDateTime.now().toDateTime().getMillis() expression that
        // setLastLogin writes.
        return new LocalDateTime(getLong2(context, "ION_Supervisor", "LAST_LOGIN", LocalDateTime.now().toDateTime().getMillis()));
    }

    /**
     * @param context
     * @return Data armazenada no ultimo pause da aplicação
     */
    public static LocalDateTime getPauseApplication(Context context) {
        // The fallback uses the same expression that setPauseApplication writes.
        return new LocalDateTime(getLong2(context, "ION_Supervisor", "PAUSE_APPLICATION", LocalDateTime.now().toDateTime().getMillis()));
    }

    public static long getLastSyncTimeMillis(Context context, String clientId) {
        // One key per client id. A null clientId gives the key suffix "null".
        return getLong2(context, "ION_Supervisor", "LAST_SYNC_TIME_MILLIS_" + clientId, 0);
    }

    /**
     * @param context
     * @return Tempo em minutos da ultima vez que a aplicação ficou pausada
     */
    public static int getLoginPauseMinutes(Context context) {
        // Stored as a string and parsed here. A stored value that is not numeric throws
        // NumberFormatException.
        return Integer.parseInt(getString2(context, "ION_Supervisor", "LOGIN_PAUSE_APPLICATION_MINUTES", "0"));
    }

    /**
     * @param context
     * @return Lista de supervisores selecionados
     */
    public static ArrayList<Supervisor> getSelectedSupervisors(Context context) {

        ArrayList<Supervisor> result = null;

        // Any exception while deserializing is printed and swallowed.
        try {
            result = (ArrayList<Supervisor>) HexSerializer.deserialize(getString2(context, "ION_Supervisor", "SUPERVISORES_SELECIONADOS", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never returns null. Callers get an empty list when nothing could be read.
        return result == null ? new ArrayList<Supervisor>() : result;
    }

    /**
     * @return o atual estado da preferência de troca de tema
     */
    public static boolean isChangeTheme(Context context) {
        return getBoolean2(context, "ION_Supervisor", "CHANGE_THEME", false);
    }

    /**
     * @return true se deve confirmar sair do app, false caso contrário
     */
    public static boolean isConfirmExit(Context context) {
        return getBoolean2(context, "ION_Supervisor", "CONFIRME_SAIR", false);
    }

    /**
     * @return o atual estado da preferência de envio de estatísticas de uso
     */
    public static boolean isSendUsageInfo(Context context) {
        return getBoolean2(context, "ION_Supervisor", "ENVIAR_INFORMACOES_USO_SISTEMA", true);
    }

    /**
     * @return o atual estado da preferência de indicação de primeira utilização
     */
    public static boolean isFirstUsage(Context context) {
        return getBoolean2(context, "ION_Supervisor", "FIRST_USAGE", false);
    }

    /**
     * @return o atual estado da preferência de notificação do download de imagens
     */
    public static boolean isNotifyImageDownload(Context context) {
        return getBoolean2(context, "ION_Supervisor", "NOTIFICAR_DOWNLOAD_IMAGES", true);
    }


    /**
     * @return o atual estado da preferência de tema automático
     */
    public static boolean isAutomaticTheme(Context context) {
        return getBoolean2(context, "ION_Supervisor", "TEMA_AUTOMATICO", false);
    }

    /**
     * Grava a data atual
     *
     */
    public static void setLastLogin(Context context) {
        putLong(context, "ION_Supervisor", "LAST_LOGIN", LocalDateTime.now().toDateTime().getMillis());
    }

    /**
     * Grava a data atual associada ao pause da aplicação
     *
     */
    public static void setPauseApplication(Context context) {
        putLong(context, "ION_Supervisor", "PAUSE_APPLICATION", LocalDateTime.now().toDateTime().getMillis());
    }

    /**
     * Grava a preferência de primeira utilização como verdadeira
     */
    public static void setFirstUsageDone(Context context) {
        putBoolean(context, "ION_Supervisor", "FIRST_USAGE", true);
    }

    /**
     * @param isToChange Indica se o tema deve ser trocado ou não
     */
    public static void setChangeTheme(Context context, boolean isToChange) {
        putBoolean(context, "ION_Supervisor", "CHANGE_THEME", isToChange);
    }

    /**
     * Grava o identificador da empresa
     */
    public static void setCurrentCompanyId(Context context, int companyId) {
        // This key text must match getCurrentCompanyId exactly. Changing it on one side loses the
        // stored id.
        putInt(context, "ION_Supervisor", "CURRENT_COMPADNY_ID", companyId);
    }

    /**
     * Grava o codgo do atual tema da app
     */
    public static void setTheme(Context context, int theme) {
        putInt(context, "ION_Supervisor", "THEME", theme);
    }

    /**
     * @param date data que será atribuida ao parâmetro
     */
    public static void setEndActivitiesDate(Context context, LocalDateTime date) {
        // Stored as toString output and read back through the LocalDateTime(String) constructor, so that
        // output must stay parseable by it.
        putString(context, "ION_Supervisor", "DATA_FIM_ATIVIDADES", date.toString());
    }

    /**
     * @param date data que será atribuida ao parâmetro
     */
    public static void setStartActivitiesDate(Context context, LocalDateTime date) {
        putString(context, "ION_Supervisor", "DATA_INICIO_ATIVIDADES", date.toString());
    }

    /**
     * @param departments Grava a lista serializada de departamentos indicada
     */
    public static void setSelectedDepartments(Context context, ArrayList<ProdutoDepartamento> departments) {
        try {
            // If serialization throws, nothing is written and the previously stored list remains.
            putString(context, "ION_Supervisor", "DEPTOS_SELECIONADOS", HexSerializer.serialize(departments));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLastAlertIdDownloaded(final Context context, int companyId, int customerId, int userId, long alertId) {
        // The stored id only moves forward. For example, stored 50 with alertId 40 keeps 50, and
        // alertId 60 stores 60.
        long lastAlertId = getLastAlertIdDownloaded(context, companyId, customerId, userId);
        final String key = "LAST_ALERT_ID_DOWNLOADED" + String.format("_%s|%s|%s", companyId, customerId, userId);
        putLong(context, "ION_Supervisor", key, Math.max(alertId, lastAlertId));
    }

    public static void setLastVersion(final Context context, int lastVersionId) {
        putInt(context, "ION_Supervisor", "LAST_VERSION", lastVersionId);
    }

    public static void setLastSyncTimeMillis(Context context, String clientId, long value) {
        putLong(context, "ION_Supervisor", "LAST_SYNC_TIME_MILLIS_" + clientId, value);
    }

    /**
     * @param token Indicaçao do token que foi informado pelo usuário
     */
    public static void setTypedToken(Context context, String token) {
        putString(context, "ION_Supervisor", "TOKEN_DIGITADO", token);
    }

    /**
     * @param newVersion Nova versão cujos dados serão gravados
     */
    public static void saveNewVersion(Context context, Version newVersion) {
        // Three separate writes with no rollback. A null version time fails after the id and name
        // are already saved.
        putInt(context, "ION_Supervisor", "NEW_VERSION_ID", newVersion.getVersionID());
        putString(context, "ION_Supervisor", "NEW_VERSION_NAME", newVersion.getVersionName());
        putLong(context, "ION_Supervisor", "NEW_VERSION_TIME", newVersion.getVersionTime().getMillis());
    }

    /**
     * @param supervisors Indicaçao do lista de supervisores serializada
     */
    public static void setSelectedSupervisors(Context context, ArrayList<Supervisor> supervisors) {
        try {
            putString(context, "ION_Supervisor", "SUPERVISORES_SELECIONADOS",
                    HexSerializer.serialize(supervisors));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context contexto de chamada
     * @return Identificador da emrpesa selecionada
     */
    public static int getCurrentCompanyId(Context context) {
        // -1 means no company has been stored yet.
        return getInt2(context, "ION_Supervisor", "CURRENT_COMPADNY_ID", -1);
    }

    /**
     * @param context contexto de chamada
     * @return Código do atual tema do aplicativo
     */
    public static int getTheme(Context context) {
        // When unset, defaults to LIGHT (value 2).
        return getInt2(context, "ION_Supervisor", "THEME", ThemeUtils.Theme.LIGHT.getValue());
    }

    /**
     * @param context contexto de chamada
     * @return Data final das atividades de supervisores
     */
    public static LocalDateTime getEndActivitiesDate(Context context) {
        return new LocalDateTime(getString2(context, "ION_Supervisor", "DATA_FIM_ATIVIDADES", LocalDateTime.now()
                .withDayOfMonth(1).plusMonths(1).plusDays(-1).toString()));
    }

    /**
     * @param context contexto de chamada
     * @return Data inicial das atividades de supervisores
     */
    public static LocalDateTime getStartActivitiesDate(Context context) {
        return new LocalDateTime(getString2(context, "ION_Supervisor", "DATA_INICIO_ATIVIDADES", LocalDateTime.now()
                .withDayOfMonth(1).toString()));
    }

    /**
     * @param context contexto de chamada
     * @return A lista de departamentos que foram selecionados pelo usuário
     */
    public static ArrayList<ProdutoDepartamento> getSelectedDepartments(Context context) {

        ArrayList<ProdutoDepartamento> result = null;

        try {
            // Exceptions are swallowed here the same way as in getSelectedSupervisors.
            result = (ArrayList<ProdutoDepartamento>) HexSerializer.deserialize(getString2(context, "ION_Supervisor", "DEPTOS_SELECIONADOS", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never returns null.
        return result == null ? new ArrayList<ProdutoDepartamento>() : result;
    }
}
