/*
 * Method annotation kept at runtime so it can be read by reflection; value() takes a required int.
 */
package com.jaltatec.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请请求权限被拒绝，并且勾选了不再提示
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNoAsk {
	int value();
}
