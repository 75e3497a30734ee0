/*
 * Holds one ActionPermission per menu action, each tagged with @ModulePermission naming its menu
 * module and permission ID. The true or false given to each constructor is only a starting value.
 * PermissionManager.loadPermissions builds a new instance, finds the annotated fields by
 * reflection and overwrites every enabled flag from the developer setting or the stored user
 * permissions. The fields are final, so the option objects never change; only their enabled state
 * does. A new field must carry a module with a non-null ID and a non-empty permissionID, or
 * loading fails.
 */
package br.com.fentanix.ionsupervisor.permissions;

import br.com.fentanix.ionsupervisor.permissions.model.MenuModule;
import br.com.fentanix.ionsupervisor.permissions.model.ModulePermission;

public class MenuPermissions {

    // Permissões do menu principal
    @ModulePermission(module = MenuModule.MENU_PRINCIPAL, permissionID = "100")
    public final ActionPermission mainMenuFirst = new ActionPermission(true);

    /**
     * Reflection finds each field by its annotation, not its name, so renaming a field does not
     * change which permission it is checked against.
     */
    @ModulePermission(module = MenuModule.MENU_PRINCIPAL, permissionID = "101")
    public final ActionPermission mainMenuSecond = new ActionPermission(true);

    @ModulePermission(module = MenuModule.MENU_PRINCIPAL, permissionID = "102")
    public final ActionPermission mainMenuThird = new ActionPermission(true);

    @ModulePermission(module = MenuModule.MENU_PRINCIPAL, permissionID = "103")
    public final ActionPermission mainMenuFourth = new ActionPermission(true);

    @ModulePermission(module = MenuModule.MENU_PRINCIPAL, permissionID = "104")
    public final ActionPermission mainMenuFifth = new ActionPermission(true);


    // Permissões do menu conta corrente
    @ModulePermission(module = MenuModule.MENU_CONTA_CORRENTE, permissionID = "201")
    public final ActionPermission accountMenuFirst = new ActionPermission(true);

    /**
     * The ID is passed as written to the permission check. The loader checks only that it is
     * non-empty, not its format or whether it repeats another ID.
     */
    @ModulePermission(module = MenuModule.MENU_CONTA_CORRENTE, permissionID = "20101")
    public final ActionPermission accountMenuSecond = new ActionPermission(true);


    //Permissões do menu atividades
    @ModulePermission(module = MenuModule.MENU_ATIVIDADES, permissionID = "300")
    public final ActionPermission activitiesMenuFirst = new ActionPermission(true);

    /**
     * Fields within a group need no particular order, because loadPermissions handles each
     * annotated field on its own.
     */
    @ModulePermission(module = MenuModule.MENU_ATIVIDADES, permissionID = "301")
    public final ActionPermission activitiesMenuSecond = new ActionPermission(true);


    //Permissões do menu cliente
    @ModulePermission(module = MenuModule.MENU_CLIENTES, permissionID = "500")
    public final ActionPermission customersMenu = new ActionPermission(true);


    //Permissões do menu pedidos
    @ModulePermission(module = MenuModule.MENU_PEDIDOS, permissionID = "601")
    public final ActionPermission ordersMenuFirst = new ActionPermission(true);

    /**
     * Starts disabled, unlike the other orders entry, but loadPermissions replaces this value as
     * soon as it runs.
     */
    @ModulePermission(module = MenuModule.MENU_PEDIDOS, permissionID = "60101")
    public final ActionPermission ordersMenuSecond = new ActionPermission(false);


    //Permissões do menu ion rotas
    @ModulePermission(module = MenuModule.MENU_ION_ROTAS, permissionID = "402")
    public final ActionPermission ionRoutesFirst = new ActionPermission(false);

    /**
     * Every ion routes option starts disabled, so before loading these default to off.
     */
    @ModulePermission(module = MenuModule.MENU_ION_ROTAS, permissionID = "403")
    public final ActionPermission ionRoutesSecond = new ActionPermission(false);

    @ModulePermission(module = MenuModule.MENU_ION_ROTAS, permissionID = "40401")
    public final ActionPermission ionRoutesThird = new ActionPermission(false);

    @ModulePermission(module = MenuModule.MENU_ION_ROTAS, permissionID = "40403")
    public final ActionPermission ionRoutesFourth = new ActionPermission(false);

    @ModulePermission(module = MenuModule.MENU_ION_ROTAS, permissionID = "40404")
    public final ActionPermission ionRoutesFifth = new ActionPermission(false);

    /**
     * loadPermissions creates a fresh instance through this constructor each time it runs.
     */
    public MenuPermissions() {
    }
}
