package unnamed;

import com.syvetor.business.statistics.AutoSensorsField;
import com.syvetor.business.statistics.BaseStatisticsProps;

/**
 * Statistics properties for a popup event; each public string is reported under the key in its
 * AutoSensorsField annotation, e.g. popId as pop_id.
 */
public class PopupStatisticsProps extends BaseStatisticsProps {
    /**
     * 弹窗标识
     */
    @AutoSensorsField("pop_id")
    public String popId;

    /**
     * 弹出title
     */
    @AutoSensorsField("pop_title")
    public String popTitle;


    /**
     * 行为
     */
    @AutoSensorsField("action")
    public String action;

    /**
     * 弹窗点击的按钮元素
     */
    @AutoSensorsField("pop_button_element")
    public String popButtonElement;

}
