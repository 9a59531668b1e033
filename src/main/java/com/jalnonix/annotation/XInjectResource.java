/*
 * Runtime annotation for fields, parameters and methods that carries an integer resource id.
 */
package com.jalnonix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @category 资源文件注入注解
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
public @interface XInjectResource {
	// When the annotation omits the id, it is -1.
	int id() default -1;
}
