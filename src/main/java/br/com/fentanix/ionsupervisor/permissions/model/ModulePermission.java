/*
 * Field annotation, kept at runtime, that ties a field to a menu module and a permission ID,
 * defaulting to NONE and an empty ID.
 */
package br.com.fentanix.ionsupervisor.permissions.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ModulePermission {

	MenuModule module() default MenuModule.NONE;

	String permissionID() default "";

}
