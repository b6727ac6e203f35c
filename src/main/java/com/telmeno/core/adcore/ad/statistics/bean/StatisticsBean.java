package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 按字段上报的统计数据的基类 (上报时按字段注解取值)
 */
public class StatisticsBean {
}
