/*
 * Method annotation kept at runtime so it can be read by reflection; value() takes a required int.
 */
package com.jaltatec.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请请求权限通过
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionAgree {
	int value();
}
