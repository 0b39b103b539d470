/*
 * Holds a shop-list reply as a status plus aaData, each entry an id and a name. The getters and
 * setters only read and write the fields, and toString prints every field, including each entry's
 * own toString.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

import java.util.List;

/**
 * 门店列表（scrm/shop/branch/list）。
 */
public class BranchListBean {
    private int status;
    /**
     * Null until set; no default list is created.
     */
    private List<AaDataBean> aaData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    @Override
    public String toString() {
        return "BranchListBean{status=" + status + ", aaData=" + aaData + "}";
    }

    /**
     * 一个门店：id 和名称。
     */
    public static class AaDataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "AaDataBean{id=" + id + ", name=" + name + "}";
        }
    }
}
