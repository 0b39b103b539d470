/*
 * Holds one response that bundles several sales breakdowns. These are top-level figures, one
 * EfficiencyListBean of three stage values, and three lists of per-name rows
 * (SubBranchOrderListBean, DistributionListBean, FunnelListBean). The three row types share the
 * field names name, amount, money, pecent, momPecent and dateStr, but not their types. So a value
 * that is a number in one list is text or a boxed value in another. Every field is set and read
 * through plain accessors with no checks or derived values, and none is given a starting value, so
 * each list getter can return null.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean;

import java.util.List;

public class SellFunnelstaticsBean {

    /**
     * funnelMoney and efficiencyTime are doubles, but averageMoney and averageEare are Strings.
     * Any arithmetic that mixes them needs the strings parsed first.
     */
    private double funnelMoney;
    private double efficiencyTime;
    private String statusMsg;

    /**
     * Despite the name, this holds a single EfficiencyListBean object, not a List. Calling
     * getEfficiencyList() gives one object or null.
     */
    private EfficiencyListBean efficiencyList;
    private String averageMoney;
    private String statusDes;
    private String averageEare;
    /**
     * A primitive int, so a missing status reads as 0.
     */
    private int status;
    private String nowTime;

    /**
     * The three lists stay null until their setters run. Their getters return the held reference,
     * so changes made through it show up in this bean.
     */
    private List<SubBranchOrderListBean> subBranchOrderList;

    private List<DistributionListBean> distributionList;

    private List<FunnelListBean> funnelList;

    /**
     * Returns 0.0 when never set, the same as a real zero amount.
     */
    public double getFunnelMoney() {
        return funnelMoney;
    }

    public void setFunnelMoney(double funnelMoney) {
        this.funnelMoney = funnelMoney;
    }

    public double getEfficiencyTime() {
        return efficiencyTime;
    }

    public void setEfficiencyTime(double efficiencyTime) {
        this.efficiencyTime = efficiencyTime;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public EfficiencyListBean getEfficiencyList() {
        return efficiencyList;
    }

    public void setEfficiencyList(EfficiencyListBean efficiencyList) {
        this.efficiencyList = efficiencyList;
    }

    public String getAverageMoney() {
        return averageMoney;
    }

    public void setAverageMoney(String averageMoney) {
        this.averageMoney = averageMoney;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public String getAverageEare() {
        return averageEare;
    }

    public void setAverageEare(String averageEare) {
        this.averageEare = averageEare;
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

    public List<SubBranchOrderListBean> getSubBranchOrderList() {
        return subBranchOrderList;
    }

    public void setSubBranchOrderList(List<SubBranchOrderListBean> subBranchOrderList) {
        this.subBranchOrderList = subBranchOrderList;
    }

    public List<DistributionListBean> getDistributionList() {
        return distributionList;
    }

    public void setDistributionList(List<DistributionListBean> distributionList) {
        this.distributionList = distributionList;
    }

    public List<FunnelListBean> getFunnelList() {
        return funnelList;
    }

    public void setFunnelList(List<FunnelListBean> funnelList) {
        this.funnelList = funnelList;
    }

    /**
     * Nested values print through their own toString methods. An unset efficiencyList or list
     * prints as null rather than being skipped.
     */
    @Override
    public String toString() {
        return "SellFunnelstaticsBean{" +
                "funnelMoney=" + funnelMoney +
                ", efficiencyTime=" + efficiencyTime +
                ", statusMsg='" + statusMsg + '\'' +
                ", efficiencyList=" + efficiencyList +
                ", averageMoney='" + averageMoney + '\'' +
                ", statusDes='" + statusDes + '\'' +
                ", averageEare='" + averageEare + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                ", subBranchOrderList=" + subBranchOrderList +
                ", distributionList=" + distributionList +
                ", funnelList=" + funnelList +
                '}';
    }

    /**
     * Three double stage values with no relation enforced between them. A stage that was never set
     * reads 0.0, so it cannot be told apart from a real zero.
     */
    public static class EfficiencyListBean {
        private double stageOne;
        private double stageTwo;
        private double stageThree;

        public double getStageOne() {
            return stageOne;
        }

        public void setStageOne(double stageOne) {
            this.stageOne = stageOne;
        }

        public double getStageTwo() {
            return stageTwo;
        }

        public void setStageTwo(double stageTwo) {
            this.stageTwo = stageTwo;
        }

        public double getStageThree() {
            return stageThree;
        }

        public void setStageThree(double stageThree) {
            this.stageThree = stageThree;
        }

        @Override
        public String toString() {
            return "EfficiencyListBean{" +
                    "stageOne=" + stageOne +
                    ", stageTwo=" + stageTwo +
                    ", stageThree=" + stageThree +
                    '}';
        }
    }

    /**
     * Only amount is numeric here; money, pecent and momPecent are all Strings. Code that shares
     * logic with DistributionListBean or FunnelListBean has to convert these fields, because there
     * money is an int and pecent or momPecent are numbers.
     */
    public static class SubBranchOrderListBean {
        private String name;
        /**
         * amount is an int count and reads 0 when the row carried no value.
         */
        private int amount;
        private String money;
        /**
         * pecent is text here. A numeric comparison such as pecent > 50 needs Double.parseDouble
         * first, and that throws NumberFormatException on text that is not a number, or on null.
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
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
            return "SubBranchOrderListBean{" +
                    "name='" + name + '\'' +
                    ", amount=" + amount +
                    ", money='" + money + '\'' +
                    ", pecent='" + pecent + '\'' +
                    ", momPecent='" + momPecent + '\'' +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }

    /**
     * money is an int and pecent a double here, while momPecent stays a String. For example, one
     * share would be held as the double 12.5 in this type but as the String "12.5" in
     * SubBranchOrderListBean.
     */
    public static class DistributionListBean {
        private String name;
        private int amount;
        /**
         * An int holds whole numbers only, unlike the String money of SubBranchOrderListBean and
         * the double money of SellPageBean.TswkDataBean.
         */
        private int money;
        /**
         * A primitive double, so an unset value reads 0.0, and toString prints it without quotes.
         */
        private double pecent;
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

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public double getPecent() {
            return pecent;
        }

        public void setPecent(double pecent) {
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
            return "DistributionListBean{" +
                    "name='" + name + '\'' +
                    ", amount=" + amount +
                    ", money=" + money +
                    ", pecent=" + pecent +
                    ", momPecent='" + momPecent + '\'' +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }

    /**
     * Of the three row types, only this one keeps momPecent as a boxed Double, so it is the one
     * numeric field in the row types that can be null. pecent is a String and money an int.
     */
    public static class FunnelListBean {
        private String name;
        private int amount;
        private int money;
        private String pecent;
        /**
         * A Double can be null. Unboxing it, as in double d = getMomPecent(), throws
         * NullPointerException when it was never set, so check for null first.
         */
        private Double momPecent;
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

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getPecent() {
            return pecent;
        }

        public void setPecent(String pecent) {
            this.pecent = pecent;
        }

        /**
         * Returns the boxed value as held, which may be null.
         */
        public Double getMomPecent() {
            return momPecent;
        }

        public void setMomPecent(Double momPecent) {
            this.momPecent = momPecent;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        /**
         * momPecent prints without quotes because it is a number, and as null when unset. pecent
         * is a String, so it prints in single quotes.
         */
        @Override
        public String toString() {
            return "FunnelListBean{" +
                    "name='" + name + '\'' +
                    ", amount=" + amount +
                    ", money=" + money +
                    ", pecent='" + pecent + '\'' +
                    ", momPecent=" + momPecent +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }
    }
}
