/*
 * Menu modules with numeric IDs; NONE has a null ID, and the IDs do not follow declaration order.
 */
package br.com.fentanix.ionsupervisor.permissions.model;

public enum MenuModule {

	NONE(null),
	MENU_PRINCIPAL(1),
	MENU_CONTA_CORRENTE(2),
	MENU_ATIVIDADES(3),
	MENU_CLIENTES(5),
	MENU_PEDIDOS(6),
	MENU_ION_ROTAS(4);

	private Integer id;

	MenuModule(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

}
