package com.jaltatec.role;

/**
 * 首页 今日统计信息（User 缓存中的一项，目前没有接口填充）。
 */
public class HomeTodayStaticsBean {
}
