package com.jaltatec.promote;

/**
 * 待审核的积分记录（promotionManage/pointChecks 的一项）
 */
public class IntegralBean {
	public String id;
	public String name;// 推广员
	public String point;// 积分
	public String reason;// 来由
	public String createTime;
	public int state;// 0 待审核，1 已通过
}
