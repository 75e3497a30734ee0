/*
 * Reads per-branch settings from the IONS_CONFIGURACOES table of one company database and converts
 * the stored text into Boolean, Double, Integer or String, falling back to a caller-given default.
 * Each typed getter goes through queryConfig, which looks up one value by branch code and setting
 * name. The database session is opened in the constructor and must be released with close, which
 * commits before closing.
 */
package br.com.fentanix.ionsupervisor.dao;

import android.text.TextUtils;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.libraries.ionutilities.database.DatabasePaths;

import java.text.NumberFormat;
import java.util.Locale;

public class ConfiguracaoDao {
    DatabaseSession database;

    /**
     * Branch code used only by getBoolean when the caller passes a null or empty branch; the other
     * getters send the branch as given.
     */
    private static String defaultFilial = "99";
    /**
     * US format so that "." is read as the decimal separator once commas are replaced.
     */
    private static NumberFormat numberFormat = NumberFormat.getNumberInstance(new Locale("en","US"));

    public ConfiguracaoDao() {
        // Uses the database of the token currently selected in TokensManager.
        database = new DatabaseSession(TokensManager.getInstance().getCurrentDatabasePath());

        database.getDatabase();
    }

    public ConfiguracaoDao(IonToken token, IonCompanyEntry company) {
        // Uses the database file of the given company; the token argument is not read here.
        String path = DatabasePaths.getDatabaseFile(IonApplication.getInstance(), company.getDatabaseEntry().getDatabaseName()).toString();

        database = new DatabaseSession(path);

        database.getDatabase();
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private String queryConfig(String filial, String paramName) {
        CursorWrapper query = database.rawQuery(String.format("SELECT config_value FROM IONS_CONFIGURACOES WHERE codfilial = '%1$s' and config_name = '%2$s'", escapeSql(filial), escapeSql(paramName)));

        String result = null;

        // When several rows match, the last non-null value wins; no row or only null values give
        // null.
        while (query.moveToNextOrFirst()) {
            if (!query.isNull(0))
                result = query.getString(0);
        }

        query.close();;

        return result;
    }

    public void close() {
        if (database != null) {
            database.commitAndClose();
        }
    }

    /**
     * Only the exact text "Y" is true; any other stored value such as "y" or "N" is false, and a
     * missing value returns the default.
     */
    public Boolean getBoolean(String filial, String paramName, Boolean defaultValue) {
        String value = queryConfig(TextUtils.isEmpty(filial) ? defaultFilial : filial, paramName);

        if (value == null)
            return defaultValue;

        return value.equals("Y");
    }

    public Double getDouble(String filial, String paramName, Double defaultValue) {
        String value = queryConfig(filial, paramName);

        if (value == null)
            return defaultValue;

        // Commas become dots before parsing, so "12,5" is read as 12.5; text that cannot be parsed
        // returns the default instead of throwing.
        try {
            value = value.replace(",",".");

            Number number = numberFormat.parse(value);

            return number.doubleValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public Integer getInteger(String filial, String paramName, Integer defaultValue) {
        String value = queryConfig(filial, paramName);

        if (value == null)
            return defaultValue;

        Number number;

        // Parsed as a decimal and then truncated by intValue, so "2,7" becomes 2.7 and returns 2.
        try {
            value = value.replace(",",".");

            number = numberFormat.parse(value);

            return number.intValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The stored text is returned unchanged; only a missing value (no row or null) falls back to
     * the default.
     */
    public String getString(String filial, String paramName, String defaultValue) {
        String value = queryConfig(filial, paramName);

        if (value == null)
            return defaultValue;

        return value;
    }
}
