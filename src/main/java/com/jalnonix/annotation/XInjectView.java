/*
 * Runtime field annotation that holds a view id and five method names, one each for click,
 * long-click, touch, focus-change and key events.
 */
package com.jalnonix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解View
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface XInjectView {
	/**
	 * When omitted, the id is -1.
	 */
	int id() default -1;

	/**
	 * When omitted, each event name is empty.
	 */
	String click() default "";
	String longClick() default "";
	String Touch() default "";
	String focuschange() default "";
	String key() default "";

}
