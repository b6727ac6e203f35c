package com.syvetor.business.statistics;

/**
 * 神策统计属性的基类: 子类的字段以 {@link AutoSensorsField} 标出属性名
 */
public abstract class BaseStatisticsProps {
}
