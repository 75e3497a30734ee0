/*
 * Entity holding one configuration entry: its numeric id, name, type and value, plus inherit and
 * sync markers and a codFilial, all stored exactly as given.
 */
package br.com.fentanix.ionsupervisor.entity.system;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

public class ConfigurationSystem extends EntityBase {

    private String codFilial;
    private int configID;
    private String configName;
    private String configType;
    /**
     * Kept as a String whatever configType says; this class does no conversion.
     */
    private String configValue;
    /**
     * inherit and sync are free strings; no allowed values are checked here.
     */
    private String inherit;
    private String sync;

    public String getCodFilial() {
        return codFilial;
    }

    public int getConfigID() {
        return configID;
    }

    public String getConfigName() {
        return configName;
    }

    public String getConfigType() {
        return configType;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getInherit() {
        return inherit;
    }

    public String getSync() {
        return sync;
    }

    public void setCodFilial(String codFilial) {
        this.codFilial = codFilial;
    }

    public void setConfigID(int auth_uniqueID) {
        this.configID = auth_uniqueID;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setInherit(String inherit) {
        this.inherit = inherit;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }
}
