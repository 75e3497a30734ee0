/*
 * A toggle option, built enabled or disabled, whose description is always the string "R".
 */
package br.com.fentanix.ionsupervisor.permissions;

import br.com.fentanix.ionsupervisor.permissions.model.ToggleOption;

public class ActionPermission extends ToggleOption {


    public ActionPermission(boolean enabled) {
        super(enabled);
    }

    @Override
    public String getDescription() {
        return "R";
    }
}
