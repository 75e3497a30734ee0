/*
 * Holds the UI flags, loaded like the global set. Because the manager also caches their values by
 * field name, renaming a field changes the name callers must pass to retrieveUIConfigValue.
 */
package br.com.fentanix.ionsupervisor.managers.configuration;

import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeBoolean;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.IonConfiguration;

public class ConfigAttributesUI extends ConfigAttributesBase {

    public final
    @IonConfiguration
    ConfigAttributeBoolean ION_EXIBIR_NOME_FANTASIA_FORNECEDORES = new ConfigAttributeBoolean(false);
    public final @IonConfiguration ConfigAttributeBoolean IONS_PED_MOSTRAR_PRODUTO_FORA_DE_LINHA = new ConfigAttributeBoolean(true);

}
