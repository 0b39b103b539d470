/*
 * Data holder that fastjson fills from the staff-detail response by matching JSON keys to these
 * public field names. Every field is a String, including counts and money amounts.
 * StaffDetailsActivity divides weekMoney and monthMoney by 100 before showing them, so those
 * values must be numeric text.
 */
package com.jaltatec.team.modle;

/**
 * 员工详情
 */
public class StaffDetail {

	public String staffName;// 员工名称
	public String superiorName;// 上级名称
	public String shopName;// 所属门店
	public String roleName;// 角色
	public String customers;// 有效客户
	public String orderNumber;// 有效订单
	public String weekCustomers;
	public String monthCustomers;
	public String nowTime;
	public String weekMoney;// 本周订单金额
	public String monthMoney;// 本月订单金额
	public String statusMsg;
	public String status;
	public String statusDes;

	/**
	 * Prints every field, including the status fields, which helps when logging a parsed response.
	 */
	@Override
	public String toString() {
		return "StaffDetail{superiorName='" + superiorName + "', orderNumber='" + orderNumber + "', shopName='"
				+ shopName + "', weekCustomers='" + weekCustomers + "', monthMoney='" + monthMoney + "', nowTime='"
				+ nowTime + "', weekMoney='" + weekMoney + "', statusMsg='" + statusMsg + "', staffName='" + staffName
				+ "', roleName='" + roleName + "', statusDes='" + statusDes + "', customers='" + customers
				+ "', monthCustomers='" + monthCustomers + "', status='" + status + "'}";
	}

}
