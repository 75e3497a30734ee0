/*
 * Gives entities identifier-based equality: when getIdentifier returns non-null, equals and
 * hashCode use it. Otherwise they fall back to object identity.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.util.Identifiable;

import java.io.Serializable;

public class EntityBase<T> implements Serializable, Identifiable<T> {

	@Override
	public boolean equals(Object obj) {
		
		//se não possuir chave, utiliza equals padrão
		if (getIdentifier() == null)
			return super.equals(obj);
		
		return obj != null && (obj instanceof Identifiable) && ((Identifiable<?>)obj).getIdentifier().equals(this.getIdentifier());
	}

	@Override
	public int hashCode() {
		return getIdentifier() == null ? super.hashCode() : getIdentifier().hashCode();
	}

	/**
	 * Returns null here, so subclasses overriding neither this nor equals compare by identity.
	 */
	@Override
	public T getIdentifier() {
		return null;
	}
}
