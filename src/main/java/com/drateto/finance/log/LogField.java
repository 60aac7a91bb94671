/*
 * Marks fields that ObjectLogger reads by reflection and writes out whenever an exception is
 * logged.
 */
package com.drateto.finance.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogField {
}
