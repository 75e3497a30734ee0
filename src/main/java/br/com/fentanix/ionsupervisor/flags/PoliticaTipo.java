/*
 * Five policy kinds as plain constants, with no mask, label or color.
 */
package br.com.fentanix.ionsupervisor.flags;

public enum PoliticaTipo {
	
	POL_DESC_CLIENTE, 	
	POL_DESC_COMERCIAL,	
	POL_DESC_CAMPANHA, 	
	POL_ACRES_CLIENTE,	
	POL_ACRES_COMERCIAL;
}
