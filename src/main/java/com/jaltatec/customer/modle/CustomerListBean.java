/*
 * Whole reply for the customer tags. status is an int here, unlike the string status read
 * elsewhere. aaData holds one entry per group, and each group lists its tags. A tag's select flag
 * marks the tags this customer already has.
 */
package com.jaltatec.customer.modle;

import java.util.List;

/**
 * 可设置的客户标签（fastjson 解析整个应答）：按分组（key）列出标签（value），select 为客户已有的标签
 */
public class CustomerListBean {
    private int status;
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

    /**
     * key is the group name. value holds that group's tags, in server order.
     */
    public static class AaDataBean {
        private String key;
        private List<ValueBean> value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        /**
         * id is an int here. select is true when the customer already has this tag, and false when
         * the key is missing.
         */
        public static class ValueBean {
            private int id;
            private String name;
            private boolean select;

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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
