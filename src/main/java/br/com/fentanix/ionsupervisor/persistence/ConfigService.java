/*
 * Fills typed configuration attributes from a ConfiguracaoDao that each constructor creates and
 * that releaseResources closes. applyConfig looks up the value held for a category and key and
 * writes the DAO's answer back into the attribute, handing over the attribute's current value as
 * the getter's third argument. The two-argument constructor picks the token-and-company DAO unless
 * both arguments are null.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.ConfiguracaoDao;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttribute;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeBoolean;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeDouble;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeInteger;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeString;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

public class ConfigService extends BaseFacade {

    /**
     * Package-visible and not final, so it can be null; releaseResources checks for that.
     */
    ConfiguracaoDao configRepository;

    public ConfigService() {
        configRepository = new ConfiguracaoDao();
    }

    public void releaseResources() {
        if (configRepository != null) {
            configRepository.close();
        }
    }

    /**
     * Dispatches on the attribute's concrete type to the matching typed getter and stores its
     * result; an attribute of any other ConfigAttribute type is left unchanged. Example: a
     * ConfigAttributeInteger holding 10 receives the result of getInteger(category, key, 10).
     */
    public void applyConfig(String key, ConfigAttribute config, String category) {
        if (config instanceof ConfigAttributeBoolean) {
            ConfigAttributeBoolean value = (ConfigAttributeBoolean) config;
            value.setValue(configRepository.getBoolean(category, key, (Boolean) config.getValue()));
        } else if (config instanceof ConfigAttributeInteger) {
            ConfigAttributeInteger value = (ConfigAttributeInteger) config;
            value.setValue(configRepository.getInteger(category, key, (Integer) config.getValue()));

        } else if (config instanceof ConfigAttributeDouble) {

            ConfigAttributeDouble value = (ConfigAttributeDouble) config;
            value.setValue(configRepository.getDouble(category, key, (Double) config.getValue()));

        } else if (config instanceof ConfigAttributeString) {

            ConfigAttributeString value = (ConfigAttributeString) config;
            value.setValue(configRepository.getString(category, key, (String) config.getValue()));

        }
    }

    public ConfigService(IonToken ionToken, IonCompanyEntry ion) {
        super();
        // Only when both arguments are null is the no-argument DAO used; if just one is null, that
        // null still goes to the two-argument DAO constructor.
        if (ionToken == null && ion == null) {
            configRepository = new ConfiguracaoDao();
        } else {
            configRepository = new ConfiguracaoDao(ionToken, ion);
        }
    }

}
