/*
 * Response holder for the decoration style list: a numeric status, a status message and the list
 * of styles. Each style carries a code and name from the server plus a local choice flag that
 * StyleAdapter reads to highlight the selected cell.
 */
package com.jaltatec.quote.model;

import java.util.List;

/**
 * 快捷报价的装修风格列表（offer/getStyleList）。
 */
public class StyleListBean {
    private int status;
    private String statusMsg;
    /**
     * Stays null until setCmsStyleList is called.
     */
    private List<CmsStyleListBean> cmsStyleList;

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

    public List<CmsStyleListBean> getCmsStyleList() {
        return cmsStyleList;
    }

    public void setCmsStyleList(List<CmsStyleListBean> cmsStyleList) {
        this.cmsStyleList = cmsStyleList;
    }

    /**
     * One selectable style; choice is false until set locally, since boolean fields default to
     * false.
     */
    public static class CmsStyleListBean {
        private String code;
        private String name;
        /** 是否选中（本地） */
        private boolean choice;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
