/*
 * Base for the order summary fragments; getPedido reads one static order shared by every instance
 * of every subclass.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;

public abstract class PedidoBaseFragment extends LoadingFragment{

    protected static Pedido pedido;

    public Pedido getPedido() {
        return pedido;
    }

}
