package com.jaltatec.promote;

/**
 * 我的推广员（promotionManage/myAssistants 的一项）
 */
public class AssistantBean {
	public String name;// 姓名
	public String mobile;// 手机号
	public String point;// 已审核通过的积分
	public String createTime;// 加入时间
}
