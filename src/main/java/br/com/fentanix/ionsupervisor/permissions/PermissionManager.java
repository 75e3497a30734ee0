/*
 * Caches the current user and the menu permission set, and loads each one when it is first asked
 * for. getMenu calls loadPermissions when no menu is cached. loadPermissions builds a
 * MenuPermissions, validates each @ModulePermission field and sets its option enabled if the
 * developer check returns true or UserService grants that permission. getUser reads the user once
 * from UserService and fills a missing email from the current company entry. reset drops both
 * caches, so the next getUser or getMenu loads them again.
 */
package br.com.fentanix.ionsupervisor.permissions;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.User;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.permissions.model.ModulePermission;
import br.com.fentanix.ionsupervisor.permissions.model.ToggleOption;
import br.com.fentanix.ionsupervisor.persistence.UserService;
import br.com.fentanix.ionsupervisor.preferences.DevPreferences;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.lang.reflect.Field;

public class PermissionManager {

    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile PermissionManager instance;

    private MenuPermissions menu;

    /**
     * Static, so the cached user is shared by the class as a whole; reset sets it back to null.
     */
    private static User user;

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null)
                    instance = new PermissionManager();
            }
        }
        return instance;
    }

    public MenuPermissions getMenu() {
        if (menu == null)
            loadPermissions();
        return menu;
    }

    /**
     * Synchronized on the instance so that only one thread queries UserService at a time. If the
     * service returns null, nothing is cached and the next call queries it again.
     */
    public synchronized User getUser() {
        if (user == null) {
            UserService service = new UserService();
            user = service.getUser();
            service.releaseResources();
        }

        // The email fill is retried on every call while the email is null, so it still works if
        // the company entry appears later.
        if (user != null && user.getEmail() == null) {
            IonCompanyEntry entry = TokensManager.getInstance().getCurrentCompany();
            if (entry != null) {
                user.setEmail(entry.getEmail());
            }
        }

        return user;
    }

    public void loadPermissions() {
        UserService service = new UserService();
        try {
            menu = new MenuPermissions();

            Field[] fields = menu.getClass().getDeclaredFields();

            // When this returns true, every option is enabled and UserService is not consulted at
            // all.
            final boolean dev = DevPreferences.isDeveloperDisabled(IonApplication.getInstance());

            for (Field field : fields) {
                if (field.isAnnotationPresent(ModulePermission.class)) {
                    ModulePermission modulePermission = field.getAnnotation(ModulePermission.class);

                    // A bad annotation fails the whole load, and the message names the offending
                    // field.
                    if (modulePermission.module() == null || modulePermission.module().getId() == null || TextUtils.isEmpty(modulePermission.permissionID()))
                        throw new PedidoNaoEncontradoException("Verifique a anota\u00e7\u00e3o de @IonPermission para o campo \"" + field.getName() + "\", pois ela est\u00e1 incorreta.");

                    // Every annotated field must hold a ToggleOption; any other type fails the
                    // cast, and the catch below wraps that failure.
                    ToggleOption option = (ToggleOption) field.get(menu);

                    // The || short-circuits, so hasPermission is called only when the developer
                    // check is false.
                    option.setEnabled(dev || service.hasPermission(modulePermission, option));
                }
            }

        } catch (Exception e) {
            // Any failure is rethrown with an "error loading permissions" prefix, including the
            // validation exception thrown inside the loop.
            throw new PedidoNaoEncontradoException("Erro ao carregar permiss\u00f5es: " + e.getMessage(), e);
        } finally {
            // The service is released whether the load succeeds or fails.
            service.releaseResources();
        }
    }

    /**
     * Clears both caches without reloading; loading happens on the next getUser or getMenu.
     */
    public void reset() {
        user = null;
        menu = null;
    }
}
