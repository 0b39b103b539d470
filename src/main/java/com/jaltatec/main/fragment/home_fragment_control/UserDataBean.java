/*
 * Holds the sales statistics reply that UsetDataControl parses with fastjson. fastjson fills it
 * through its setters, so each setter name (moneyPecent, nowTime, orderPecent, status, statusMsg,
 * statusDes, tswkData) decides which JSON key it reads. Renaming one silently leaves that field at
 * its default. The nested TswkDataBean carries the detail figures, and both toString methods print
 * every field for inspection.
 */
package com.jaltatec.main.fragment.home_fragment_control;

public class UserDataBean {

    private String moneyPecent;
    private String nowTime;
    private String orderPecent;
    /**
     * UsetDataControl treats 1 as success and any other value as failure. A reply without this key
     * leaves the int default of 0, which therefore reads as failure.
     */
    private int status;
    /**
     * Stays null if the reply has no tswkData object, so readers must check it before use.
     */
    private TswkDataBean tswkData;

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * Kept only for reading back, since status alone decides success.
     */
    private String statusMsg;

    private String statusDes;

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
     * Static, so it can be created without an enclosing UserDataBean instance, which lets fastjson
     * build it directly from the nested JSON object.
     */
    public static class TswkDataBean {
        private String name;
        /**
         * amount is whole-number and money fractional, while the percentage fields arrive as
         * strings and are not parsed anywhere in this class.
         */
        private int amount;
        private double money;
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

    /**
     * Prints the nested tswkData through its own toString, so one call shows the whole reply.
     */
    @Override
    public String toString() {
        return "UserDataBean{" +
                "statusMsg='" + statusMsg + '\'' +
                ", tswkData=" + tswkData +
                ", moneyPecent='" + moneyPecent + '\'' +
                ", statusDes='" + statusDes + '\'' +
                ", orderPecent='" + orderPecent + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                '}';
    }
}
