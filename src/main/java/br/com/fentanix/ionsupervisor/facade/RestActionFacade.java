/*
 * Manages a stored queue of REST actions for one company through a RestActionRepository. start
 * deletes obsolete actions, nextAction and hasAction read the queue, addAction stores an action
 * and then notifies listeners, and stop closes the repository.
 */
package br.com.fentanix.ionsupervisor.facade;

import br.com.fentanix.ionsupervisor.broadcast.BroadcastManager;
import br.com.fentanix.ionsupervisor.dal.RestActionRepository;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.rest.RestAction;
import br.com.fentanix.ionsupervisor.facade.base.BaseFacade;

public class RestActionFacade extends BaseFacade {
    RestActionRepository actions;

    public RestActionFacade(IonToken existingToken, IonCompanyEntry company) {
        actions = new RestActionRepository(existingToken, company);
    }

    public void start() {
        actions.deleteObsoleteActions();
    }

    public void stop() {
        // Called without a null check, so it relies on the repository set in the constructor.
        actions.close();
    }

    public RestAction nextAction() {
        return actions.nextPendingAction();
    }

    public boolean hasAction(RestAction action) {
        return actions.hasActionEnqueued(action);
    }

    public void addAction(RestAction action) {
        actions.addAction(action);
        // The broadcast runs only after the action is stored, so a listener that reads the queue
        // sees it; the first argument passed is null.
        BroadcastManager.getInstance().getBroadcaster().onRestActionAvailable(null, action);
    }

    /**
     * Removal is done through updateAction; no delete call is made.
     */
    public void removeAction(RestAction action) {
        actions.updateAction(action);
    }
}
