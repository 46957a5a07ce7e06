/*
 * Defines a runtime-retained injection scope: bindings marked with it share one instance per
 * scoped component.
 */
package com.brivelia.mobileidlib.anotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScoped {
}
