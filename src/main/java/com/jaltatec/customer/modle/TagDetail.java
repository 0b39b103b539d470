/*
 * TagDetailListAdapter reads createTime and optorName only for customer-type tags.
 */
package com.jaltatec.customer.modle;

/**
 * 标签记录：标签名、所属分组；客户标签另有设置时间和设置人
 */
public class TagDetail {
    public String tagName;
    public String groupName;
    public String createTime;
    public String optorName;
}
