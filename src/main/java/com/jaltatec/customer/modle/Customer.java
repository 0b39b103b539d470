package com.jaltatec.customer.modle;

/**
 * 客户列表的一行（Gson 按字段名读取 aaData）。statue：-1 无效 1 分单中 2 沟通中 3 已邀约 4 已到店
 */
public class Customer {
    public String id;
    public String name;
    public String mobile;
    public String statue;
    public String appointorName;
    public String serverName;
    public boolean ismark;
}
