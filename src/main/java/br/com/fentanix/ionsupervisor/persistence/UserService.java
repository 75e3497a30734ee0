/*
 * Reads and updates the current User and answers permission checks through a UserRepository. The
 * repository is fixed at construction, either the default one or one bound to a token and company,
 * and releaseResources closes it.
 */
package br.com.fentanix.ionsupervisor.persistence;

import br.com.fentanix.ionsupervisor.dao.UserRepository;
import br.com.fentanix.ionsupervisor.entity.User;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.permissions.model.ModulePermission;
import br.com.fentanix.ionsupervisor.permissions.model.ToggleOption;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

public class UserService extends BaseFacade {

    /**
     * Final, so each service keeps the repository its constructor chose until it is closed.
     */
    private final UserRepository userRepository;

    public UserService() {
        userRepository = new UserRepository();
    }

    public void releaseResources() {
        userRepository.close();
    }

    public User getUser() {
        return userRepository.loadUser();
    }

    /**
     * Passes the option's description and enabled flag, plus the permission's module id and
     * permission id, to checkPermission and returns its answer as is. Both arguments must be
     * non-null.
     */
    public boolean hasPermission(ModulePermission permission, ToggleOption option) {
        return userRepository.checkPermission(option.getDescription(), permission.module().getId(),
                permission.permissionID(), option.isEnabled());
    }

    public void setUser(User user) {
        userRepository.updateUser(user);
    }

    /**
     * Unlike ConfigService, this constructor passes the token and company to the repository even
     * when both are null.
     */
    public UserService(IonToken ionToken, IonCompanyEntry company) {
        userRepository = new UserRepository(ionToken, company);
    }
}
