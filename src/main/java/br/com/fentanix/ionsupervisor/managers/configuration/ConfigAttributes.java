/*
 * Marker type for configuration holders that makes them Java-serializable without adding any
 * members.
 */
package br.com.fentanix.ionsupervisor.managers.configuration;

import java.io.Serializable;

public interface ConfigAttributes extends Serializable {

}
