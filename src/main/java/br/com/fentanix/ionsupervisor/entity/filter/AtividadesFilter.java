package br.com.fentanix.ionsupervisor.entity.filter;

import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable value holder pairing a list of Supervisor entries and a list of Vendedor entries,
 * each with its own boolean flag. It only stores and returns them, so how a flag and its list
 * combine is decided by callers.
 */
public class AtividadesFilter implements Serializable {
    private boolean todosSupervisores;
    /**
     * Null until setSupervisores is called. The getter returns the stored list itself, so changes
     * a caller makes to it affect this object.
     */
    private ArrayList<Supervisor> supervisores;

    private boolean todosVendedores;
    /**
     * Null until setVendedores is called, and shared with callers in the same way as the
     * supervisor list.
     */
    private ArrayList<Vendedor> vendedores;

    public ArrayList<Supervisor> getSupervisores() {
        return supervisores;
    }

    public ArrayList<Vendedor> getVendedores() {
        return vendedores;
    }

    public boolean isTodosSupervisores() {
        return todosSupervisores;
    }

    public boolean isTodosVendedores() {
        return todosVendedores;
    }

    public void setSupervisores(ArrayList<Supervisor> supervisores) {
        this.supervisores = supervisores;
    }

    public void setTodosSupervisores(boolean todosSupervisores) {
        this.todosSupervisores = todosSupervisores;
    }

    public void setTodosVendedores(boolean todosVendedores) {
        this.todosVendedores = todosVendedores;
    }

    public void setVendedores(ArrayList<Vendedor> vendedores) {
        this.vendedores = vendedores;
    }
}
