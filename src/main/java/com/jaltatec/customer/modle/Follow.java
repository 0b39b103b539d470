/*
 * One follow-up record for a customer.
 */
package com.jaltatec.customer.modle;

/**
 * 跟进记录：内容、时间、跟进人
 */
public class Follow {
    public String remark;
    public String createTime;
    public String optorName;
}
