package com.jalnonix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入注解，标识字段、参数和方法
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
public @interface XInject {
	/**
	 * 参数缺省,表示不可缺省
	 */
	public boolean optional() default false;
}
