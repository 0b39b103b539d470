/*
 * Stores permission flags in a map keyed by role strings. Setters write one or several flags, and
 * each getter reads one. The constructor seeds every key with false, so no getter meets a missing
 * key.
 */
package com.jaltatec.role;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限实体类，拥有所有权限及部分权限。
 */
public class Jurisdiction {
    /*拥有所有权限*/
    private static final String ROLE_ALL = "role_all";
    /* 可查看所有顾客 */
    private static final String ROLE_SEEALL = "role_seeall";
    /*可以发布商品*/
    private static final String ROLE_COMMODITY_RELEASE = "role_commodity_release";
    /*可以删除商品*/
    private static final String ROLE_COMMODITY_DELETE = "role_commodity_delete";
    /*可以查看商品成本*/
    private static final String ROLE_COMMODITY_COST = "role_commodity_cost";
    /*订单：可以下单*/
    private static final String ROLE_BILLING = "role_billing";
    /*订单完工权限*/
    private static final String ROLE_BILLING_CONFIRM = "role_billing_confirm";
    /*顾客：可添加顾客*/
    private static final String ROLE_CUSTOMER_ADD = "role_customer_add";
    /*顾客：可删除顾客*/
    private static final String ROLE_CUSTOMER_DELETE = "role_customer_delete";

    /**
     * Values are boxed Booleans and every getter unboxes one, so a key without an entry would
     * throw NullPointerException instead of returning false.
     */
    private Map<String, Boolean> mAccessPool = new HashMap<>();


    /**
     * All nine keys are put here, so a new Jurisdiction reports no permissions at all.
     */
    public Jurisdiction() {

        mAccessPool.put(ROLE_ALL, false);
        mAccessPool.put(ROLE_SEEALL, false);
        mAccessPool.put(ROLE_COMMODITY_RELEASE, false);
        mAccessPool.put(ROLE_COMMODITY_DELETE, false);
        mAccessPool.put(ROLE_COMMODITY_COST, false);
        mAccessPool.put(ROLE_BILLING, false);
        mAccessPool.put(ROLE_BILLING_CONFIRM, false);
        mAccessPool.put(ROLE_CUSTOMER_ADD, false);
        mAccessPool.put(ROLE_CUSTOMER_DELETE, false);
    }

    /**
     * 是否是超级用户
     *
     * @param all
     */
    public void setSuperUser(boolean all) {
        // The super user flag is stored on its own; it does not change any other flag, and no
        // getter here reads it.
        mAccessPool.put(ROLE_ALL, all);
    }

    public boolean isSuperUser() {
        return mAccessPool.get(ROLE_ALL);
    }

    /*查看所有*/
    public void setSeeAll(boolean seeAll) {
        mAccessPool.put(ROLE_SEEALL, seeAll);
    }

    public boolean isSeeAll() {
        return mAccessPool.get(ROLE_SEEALL);
    }

    /*管理商品的权限*/
    public void setCommodity(boolean release, boolean delete, boolean cost) {
        // Sets the three goods flags together, so a caller changing one must pass the current
        // values of the other two.
        mAccessPool.put(ROLE_COMMODITY_RELEASE, release);
        mAccessPool.put(ROLE_COMMODITY_DELETE, delete);
        mAccessPool.put(ROLE_COMMODITY_COST, cost);
    }

    public boolean isCommodityRelease() {
        return mAccessPool.get(ROLE_COMMODITY_RELEASE);
    }

    public boolean isCommodityDelete() {
        return mAccessPool.get(ROLE_COMMODITY_DELETE);
    }

    public boolean isCommodityCost() {
        return mAccessPool.get(ROLE_COMMODITY_COST);
    }

    /*管理订单的权限*/
    public void setBilling(boolean billing, boolean billingConfirm) {
        // Same pattern for orders: both flags are overwritten in one call.
        mAccessPool.put(ROLE_BILLING, billing);
        mAccessPool.put(ROLE_BILLING_CONFIRM, billingConfirm);
    }

    public boolean isBilling() {
        return mAccessPool.get(ROLE_BILLING);
    }

    public boolean isBillingConfirm() {
        return mAccessPool.get(ROLE_BILLING_CONFIRM);
    }

    /*处理顾客的权限*/
    public void setCustomer(boolean add, boolean delete) {
        // Same for customers: passing (true, false) allows adding and removes deleting.
        mAccessPool.put(ROLE_CUSTOMER_ADD, add);
        mAccessPool.put(ROLE_CUSTOMER_DELETE, delete);
    }

    public boolean isCustomerAdd() {
        return mAccessPool.get(ROLE_CUSTOMER_ADD);
    }

    public boolean isCustomerDelete() {
        return mAccessPool.get(ROLE_CUSTOMER_DELETE);
    }
}
