/*
 * Base for configuration holders, with a helper that parses a string attribute holding a JSON
 * array into a List. It returns null when the attribute, its value or the string is null or empty.
 */
package br.com.fentanix.ionsupervisor.managers.configuration;

import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttribute;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ConfigAttributesBase implements ConfigAttributes {

	public static <T> List<T> getConfigurationList(ConfigAttribute<String> config) {
		Gson gson = new Gson();
		Type listType = new TypeToken<List<T>>() {
		}.getType();
		if ((config != null) && (config.getValue() != null) && !config.getValue().isEmpty()) {
			List<T> list = gson.fromJson(config.getValue(), listType);
			return list;
		}
		return null;
	}

}
