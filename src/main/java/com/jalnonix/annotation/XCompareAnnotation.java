package com.jalnonix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description:  排序比较的相应注解
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
public @interface XCompareAnnotation {
	/* 排序标志 */
	public int sortFlag() default 0;
	
}
