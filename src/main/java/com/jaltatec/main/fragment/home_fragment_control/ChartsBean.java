package com.jaltatec.main.fragment.home_fragment_control;

import java.util.List;

/**
 * 首页折线图的数据（scrm/saleStatic/businessStatics），由 fastjson 按属性名解析：
 * businessAll 为各段签单数之和，businessList 为每一段（日、周或月）的签单数、日期和环比。
 */
public class ChartsBean {
    private int status;
    private String statusMsg;
    private int businessAll;
    private List<BusinessListBean> businessList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public int getBusinessAll() {
        return businessAll;
    }

    public void setBusinessAll(int businessAll) {
        this.businessAll = businessAll;
    }

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    public static class BusinessListBean {
        private int amount;
        private String dateStr;
        private String momPecent;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getMomPecent() {
            return momPecent;
        }

        public void setMomPecent(String momPecent) {
            this.momPecent = momPecent;
        }
    }
}
