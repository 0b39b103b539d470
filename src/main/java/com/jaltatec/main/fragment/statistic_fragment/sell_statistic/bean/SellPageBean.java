/*
 * Holds one response with status fields, two percentage values kept as text, and one TswkDataBean
 * row. That row carries a name, a count, an amount, two percentage strings and a date string.
 * Values pass in through setters and out through getters unchanged; nothing is computed or checked
 * here. Unset references read null, so callers must check getTswkData() before reading its fields.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

public class SellPageBean {

    private String statusMsg;

    /**
     * A single nested object rather than a list. It stays null until setTswkData is called.
     */
    private TswkDataBean tswkData;
    /**
     * moneyPecent and orderPecent are Strings, so they must be parsed before any numeric
     * comparison. Sorting them as text would place "9" after "10".
     */
    private String moneyPecent;
    private String statusDes;
    private String orderPecent;
    /**
     * A primitive int; a missing status reads 0.
     */
    private int status;
    private String nowTime;

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public TswkDataBean getTswkData() {
        return tswkData;
    }

    public void setTswkData(TswkDataBean tswkData) {
        this.tswkData = tswkData;
    }

    public String getMoneyPecent() {
        return moneyPecent;
    }

    public void setMoneyPecent(String moneyPecent) {
        this.moneyPecent = moneyPecent;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public String getOrderPecent() {
        return orderPecent;
    }

    public void setOrderPecent(String orderPecent) {
        this.orderPecent = orderPecent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Prints tswkData through TswkDataBean.toString, or as null when it is unset.
     */
    @Override
    public String toString() {
        return "SellPageBean{" +
                "statusMsg='" + statusMsg + '\'' +
                ", tswkData=" + tswkData +
                ", moneyPecent='" + moneyPecent + '\'' +
                ", statusDes='" + statusDes + '\'' +
                ", orderPecent='" + orderPecent + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                '}';
    }

    /**
     * money is a double here, unlike the String or int money fields of the row types in
     * SellFunnelstaticsBean. Even with the same field names, values cannot be copied between these
     * types without converting them.
     */
    public static class TswkDataBean {
        private String name;
        private int amount;
        /**
         * A double, so fractional amounts are kept, and an unset amount reads 0.0.
         */
        private double money;
        /**
         * pecent and momPecent are both text and are never parsed here.
         */
        private String pecent;
        private String momPecent;
        private String dateStr;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getPecent() {
            return pecent;
        }

        public void setPecent(String pecent) {
            this.pecent = pecent;
        }

        public String getMomPecent() {
            return momPecent;
        }

        public void setMomPecent(String momPecent) {
            this.momPecent = momPecent;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        @Override
        public String toString() {
            return "TswkDataBean{" +
                    "name='" + name + '\'' +
                    ", amount=" + amount +
                    ", money=" + money +
                    ", pecent='" + pecent + '\'' +
                    ", momPecent='" + momPecent + '\'' +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }
}
