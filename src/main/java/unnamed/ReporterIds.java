package unnamed;

/**
 * 上报器的ID
 */
public interface ReporterIds {

    /**
     *       按照 广告位 上报ECPM
     */
    int POSITION_ECPM_ID = 6;
    /**
     *      按照广告类型 上报ECPM
     */
    int POSITION_TYPE = 5;
    /**
     *      二次ECPM上报
     */
    int SECOND_ID = 7;
    int THIRD_ID = 10;
    /**
     *      累加ECPM上报
     */
    public static final int ECPM_ID = 10029;
    /**
     *      广告展示次数上报
     */
    public static final int COUNT_ID = ECPM_ID + 1;
}
