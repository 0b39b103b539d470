/*
 * Plain field holder; score is kept as text like the other three, so numeric use needs parsing.
 */
package com.jaltatec.customer.modle;

/**
 * 回访记录：评分（整数文字）、时间、内容、回访人
 */
public class Revisit {
    public String score;
    public String createTime;
    public String remark;
    public String optorName;
}
