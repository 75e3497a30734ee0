/*
 * Loads configuration holders through ConfigService and caches them per database key, behind a
 * lazily created singleton. Getters resolve a key from the token and company entry, load and cache
 * the holder on first use, and return the cached one after that. Refresh methods rebuild a holder,
 * and cleanConfigurations drops every cache. Loading fills each @IonConfiguration field by
 * reflection; UI loads also keep a field-name-to-value map that retrieveUIConfigValue reads, while
 * the loadConfigValue methods bypass all caches.
 */
package br.com.fentanix.ionsupervisor.managers.configuration;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttribute;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeBoolean;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeString;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.IonConfiguration;
import br.com.fentanix.ionsupervisor.persistence.ConfigService;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public class ConfigurationManager {
	
	/**
	 * volatile so the double-checked locking in getInstance never publishes a reference before the
	 * constructor has finished.
	 */
	private static volatile ConfigurationManager instance;

	/**
	 * These three maps share the keys built by resolveKey; refreshUIConfigurations always stores a
	 * UI holder and its value map together.
	 */
	private HashMap<String, ConfigAttributesGlobal> globalConfigs;
	private HashMap<String, ConfigAttributesUI> uiConfigs;
	private HashMap<String, HashMap<String, Object>> uiValues;
	/**
	 * Recomputed on each global refresh from the current database path alone, even when a token
	 * and entry were passed.
	 */
	private boolean defaultConfig;
	
	private ConfigurationManager() {
		globalConfigs = new HashMap<String, ConfigAttributesGlobal>();
		uiConfigs = new HashMap<String, ConfigAttributesUI>();
		uiValues = new HashMap<String, HashMap<String,Object>>();
		// Loads eagerly only when a current company exists; otherwise the first getter call for a
		// key loads it.
		if ((TokensManager.getInstance().getCurrentCompany() != null)) {
			refreshAllConfigurations();
		}
	}

	// Without a token and an entry the configurations of the current database are used
	private String resolveKey(IonToken token, IonCompanyEntry currentEntry) {
		String key;
		if ((token == null) || (currentEntry == null)) {
			key = "Current";
		} else {
			key = TokensManager.getInstance().buildDatabaseNameFromEntry(token, currentEntry);
		}
		return key;
	}
	
	private void applyConfigurations(IonToken token, IonCompanyEntry currentEntry, ConfigAttributes configs, String tipo,
			HashMap<String, Object> configValues) {
		// getDeclaredFields returns only fields declared by the holder's own class, so annotated
		// fields placed in a superclass would not be loaded.
		Field[] fields = configs.getClass().getDeclaredFields();
		ConfigService cs = null;
		
		
		// With both token and entry a specific database is read. Otherwise the current database is
		// used, and if it has no path the method returns before the try. The holder then keeps its
		// constructor defaults and configValues stays empty.
		if ( ((token != null) && (currentEntry != null)) ){
			cs = new ConfigService(token, currentEntry);
		} else {
			if (TextUtils.isEmpty(TokensManager.getInstance().getCurrentDatabasePath())) {
				return;
			}
			cs = new ConfigService();
		}
		
		try {
			for (Field field : fields) {
				if (field.isAnnotationPresent(IonConfiguration.class)) {
					// The cast fails for an annotated field that is not a ConfigAttribute, and
					// that failure is reported through the catch below.
					ConfigAttribute conf = (ConfigAttribute) field.get(configs);
					cs.applyConfig(field.getName(), conf, tipo);
					// Stores the value as it stands after applyConfig, keyed by field name; global
					// loads pass null and keep no such map.
					if (configValues != null) {
						configValues.put(field.getName(), conf.getValue());
					}
				}
			}
		} catch (Exception e) {
			// Any failure, reflection errors included, is rethrown unchecked with the original
			// message and the stack trace text appended.
			throw new PedidoNaoEncontradoException("Erro ao carregar configuração: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
		} finally {
			// Runs on both success and failure, so the ConfigService is released even when the
			// exception above propagates.
			cs.releaseResources();
		}
	}
	
	public static ConfigurationManager getInstance() {
		if (instance == null) {
			synchronized (ConfigurationManager.class) {
				if (instance == null) {
					instance = new ConfigurationManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Replaces the maps instead of clearing them, so the next getter for any key reloads from
	 * ConfigService.
	 */
	public synchronized void cleanConfigurations() {
		globalConfigs = new HashMap<String, ConfigAttributesGlobal>();
		uiConfigs = new HashMap<String, ConfigAttributesUI>();
		uiValues = new HashMap<String, HashMap<String,Object>>();
	}
	
	public synchronized ConfigAttributesUI getConfigurationsUI(IonToken token, IonCompanyEntry currentEntry) {
		String key = resolveKey(token, currentEntry);
		
		// Example: with a null token and entry the key is "Current". The first call loads and
		// caches, and later calls return the same holder until a refresh or cleanConfigurations.
		if (!uiConfigs.containsKey(key)) {
			refreshUIConfigurations(token, currentEntry);
		}
		return uiConfigs.get(key);
	}
	
	public synchronized ConfigAttributesGlobal getGlobalConfigurations() {
		return getGlobalConfigurations(null, null);
	}
	
	public synchronized ConfigAttributesUI getUIConfigurations() {
		return getConfigurationsUI(null, null);
	}

	public boolean isDefaultConfiguration() {
		return defaultConfig;
	}

	/**
	 * Uses true as the starting value that applyConfig works on.
	 */
	public boolean loadConfigValueBoolean(String configName) {
		return loadConfigValueBoolean(null, null, configName, true);
	}
	
	/**
	 * Reads one setting straight from ConfigService under the same "99" type as the cached loads,
	 * without reading or filling any cache.
	 */
	public String loadConfigValueString(IonToken token, IonCompanyEntry currentEntry, String configName, String defValue) {
		ConfigService cs = new ConfigService(token, currentEntry);
		ConfigAttributeString configValue = new ConfigAttributeString(defValue);
		cs.applyConfig(configName, configValue, "99");
		cs.releaseResources();
		return configValue.getValue();
	}
	
	/**
	 * Each refresh below takes the lock separately, so another thread can run between the global
	 * and the UI reload.
	 */
	public void refreshAllConfigurations() {
		refreshGlobalConfigurations();
		refreshUIConfigurations();
	}
	
	public synchronized void refreshGlobalConfigurations() {
		refreshGlobalConfigurations(null, null);
	}
	
	public synchronized void refreshUIConfigurations() {
		refreshUIConfigurations(null, null);
	}
	
	public boolean retrieveUIConfigValue(String configName, boolean defValue) {
		return retrieveUIConfigValue(null, null, configName, defValue);
	}
	
	public synchronized ConfigAttributesGlobal getGlobalConfigurations(IonToken token, IonCompanyEntry currentEntry) {
		String key = resolveKey(token, currentEntry);
		
		if (!globalConfigs.containsKey(key)) {
			refreshGlobalConfigurations(token, currentEntry);
		}
		return globalConfigs.get(key);
	}

	public boolean loadConfigValueBoolean(IonToken token, IonCompanyEntry currentEntry, String configName) {
		return loadConfigValueBoolean(token, currentEntry, configName, true);
	}

	public synchronized boolean retrieveUIConfigValue(IonToken token, IonCompanyEntry currentEntry, String configName, boolean defValue) {
		String key = resolveKey(token, currentEntry);
		
		// Both checks matter: a key never loaded has no map, and a load that returned early leaves
		// an empty map. Either way defValue is returned.
		if ((uiValues.containsKey(key)) && (uiValues.get(key).containsKey(configName))) {
			Boolean retorno = (Boolean) uiValues.get(key).get(configName);
			return retorno;
		} else {
			return defValue;
		}
	}

	public boolean loadConfigValueBoolean(String configName, boolean defValue) {
		return loadConfigValueBoolean(null, null, configName, defValue);
	}

	public synchronized void refreshGlobalConfigurations(IonToken token, IonCompanyEntry currentEntry) {
		String key = resolveKey(token, currentEntry);
		defaultConfig = TextUtils.isEmpty(TokensManager.getInstance().getCurrentDatabasePath());
		
		ConfigAttributesGlobal global = new ConfigAttributesGlobal();
		
		// Global loads pass null for configValues, so retrieveUIConfigValue never sees global
		// settings.
		applyConfigurations(token, currentEntry, global, "99", null);
		globalConfigs.put(key, global);
	}
	
	public synchronized void refreshUIConfigurations(IonToken token, IonCompanyEntry currentEntry) {
		String key = resolveKey(token, currentEntry);
		
		ConfigAttributesUI ui = new ConfigAttributesUI();
		
		HashMap<String, Object> configValues = new HashMap<String, Object>();
		applyConfigurations(token, currentEntry, ui, "99", configValues);
		// The value map and the holder are replaced together under the lock, so the map always
		// matches the holder cached for that key.
		uiValues.put(key, configValues);
		uiConfigs.put(key, ui);
	}

	public boolean loadConfigValueBoolean(IonToken token, IonCompanyEntry currentEntry, String configName, boolean defValue) {
		ConfigService cs = new ConfigService(token, currentEntry);
		ConfigAttributeBoolean configValue = new ConfigAttributeBoolean(defValue);
		cs.applyConfig(configName, configValue, "99");
		cs.releaseResources();
		return configValue.getValue();
	}

}
