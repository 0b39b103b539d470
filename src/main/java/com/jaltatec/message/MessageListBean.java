/*
 * Plain data holder for a message list: a status code and a list of messages, each with ids, a
 * type code, text fields, a time string and a read flag, with getters and setters only.
 */
package com.jaltatec.message;

import java.util.List;

/**
 * 消息中心列表（message/list）。
 */
public class MessageListBean {
    private int status;
    /**
     * Null until set; MessageListAdapter shows items in this order.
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

    /**
     * 一条消息；type：1 营销日历，2 客户慕名，3 订单退款，4 待发货，5 已发货完成，6 积分调整。
     */
    public static class AaDataBean {
        private int id;
        /**
         * Only stored here; nothing in this class maps the codes to behaviour.
         */
        private int type;
        /**
         * A target page id kept alongside type; nothing here uses it.
         */
        private int jumpPageId;
        private String title;
        private String content;
        /**
         * Time as text, shown by the adapter exactly as given, with no parsing.
         */
        private String createtime;
        /**
         * False by default, so a message whose read flag was never set counts as unread and gets
         * the red dot.
         */
        private boolean read;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getJumpPageId() {
            return jumpPageId;
        }

        public void setJumpPageId(int jumpPageId) {
            this.jumpPageId = jumpPageId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
