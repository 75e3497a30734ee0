package br.com.fentanix.ionsupervisor.messages;

/**
 * One step of a message task: the action code, its position in the task's action list and an
 * optional delegate.
 */
public class IonAction {

    /**
     * Implemented by code that runs an action on behalf of its task.
     */
    public interface ionActionDelegate {
    }

    private int actionCode;
    private int index;
    private ionActionDelegate actionDelegate;

    public IonAction(int actionCode, int index, ionActionDelegate actionDelegate) {
        this.actionCode = actionCode;
        this.index = index;
        this.actionDelegate = actionDelegate;
    }
}
