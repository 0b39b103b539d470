/*
 * Plain holder of two string query values, a member id and a sort key, with getters and setters
 * only.
 */
package com.jaltatec.member.modle;

/**
 * 会员统计列表的查询条件：会员和排序（"times" 访问次数 / "average_time" 平均停留时长），
 * 由 MemberStatisticsActivity 在 EventBus 上发给各列表页。
 */
public class StatisticListParams {
    private String memberId;
    /**
     * Null until set; nothing here checks it against the two keys listed.
     */
    private String sort;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
