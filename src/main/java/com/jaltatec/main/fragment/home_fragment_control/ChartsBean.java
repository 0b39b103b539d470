package com.jaltatec.main.fragment.home_fragment_control;

import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellBusinessStaticsBean;

/**
 * 首页折线图的数据（scrm/saleStatic/businessStatics），与销售统计的签单趋势是同一个接口的同一份数据，
 * 字段和每一段的 BusinessListBean 都取自 SellBusinessStaticsBean。
 */
public class ChartsBean extends SellBusinessStaticsBean {
}
