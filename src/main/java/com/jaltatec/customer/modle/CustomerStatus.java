/*
 * One step in a customer's status history.
 */
package com.jaltatec.customer.modle;

/**
 * 客户状态流转记录：状态名称、时间、操作人、说明
 */
public class CustomerStatus {
    public String statueName;
    public String createTime;
    public String optorName;
    public String remark;
}
