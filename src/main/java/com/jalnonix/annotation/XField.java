package com.jalnonix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述对象和json字符串之间元素对应关系
 */
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.METHOD,ElementType.FIELD})
public @interface XField {
	/**能和键值量对应的名字**/
	public String name() default "";
	/**默认值*/
	public String defaultValue() default "";
}
