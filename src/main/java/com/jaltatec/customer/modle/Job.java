/*
 * Whole reply holding the job list. Each entry pairs a code with a display value, and
 * ChoseJobListAdapter shows that value. list is null if the reply does not contain it.
 */
package com.jaltatec.customer.modle;

import java.util.List;

/**
 * 数据字典（职业）：fastjson 读取整个应答
 */
public class Job {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * code identifies the job, and value is the text shown in the list.
     */
    public static class ListBean {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
