/*
 * Flags from the server that say which customer actions to show.
 */
package com.jaltatec.customer.modle;

/**
 * 服务器给出的可用按钮：详情页（下单、标记无效、预约门店、修改预约）和跟进页（调整跟进人员、添加跟进记录）
 */
public class CustomerButton {
    public boolean placeOrder;
    public boolean disable;
    public boolean preappoint;
    public boolean modifyAppoint;
    public boolean adjustStaff;
    public boolean addRecord;
}
