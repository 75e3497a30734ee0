/*
 * Generic base for the facades, typed by a filter criteria and an entity type; it declares no
 * members.
 */
package br.com.fentanix.ionsupervisor.facade.base;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import app.db.filter.FilterCriteria;

public abstract class BaseFacade<F extends FilterCriteria,T extends EntityBase> {
}
