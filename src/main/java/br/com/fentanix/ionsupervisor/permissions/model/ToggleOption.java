/*
 * Base for on/off options: holds an enabled flag set at construction and changeable later, while
 * subclasses supply the description text.
 */
package br.com.fentanix.ionsupervisor.permissions.model;

public abstract class ToggleOption {

	private boolean enabled;

	public ToggleOption(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public abstract String getDescription();

}
