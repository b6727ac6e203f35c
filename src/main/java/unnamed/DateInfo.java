/*
 * Plain data holder whose three public fields are bound to JSON keys through fastjson field
 * annotations.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 公用日期
 */
public class DateInfo {
    @JSONField(name = "firstTime")
    public Integer firstTime;

    @JSONField(name = "lastLetter")
    public String lastLetter;

    @JSONField(name = "firstDay")
    public Integer firstDay;

}
