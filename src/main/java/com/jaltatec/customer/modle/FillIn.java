/*
 * One form a customer filled in.
 */
package com.jaltatec.customer.modle;

/**
 * 客户填写的表单：表单名、填写的内容、提交时间
 */
public class FillIn {
    public String title;
    public String content;
    public String createTime;
}
