package br.com.fentanix.ionsupervisor.core.cache;

import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;

/**
 * The data kept in memory for the current company: its configurations and the logged user's
 * permissions. reset is called when the current company changes, so the next read loads them from
 * the new company's database.
 */
public class CompanyCache {

    private static CompanyCache instance;

    private CompanyCache() {
    }

    public static synchronized CompanyCache getInstance() {
        if (instance == null)
            instance = new CompanyCache();
        return instance;
    }

    public void reset() {
        ConfigurationManager.getInstance().cleanConfigurations();
        PermissionManager.getInstance().reset();
    }
}
