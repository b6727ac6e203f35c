package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 管理各种ecpm上报事件，
 * 上报某个事件默认将尝试使用所有方式上报
 */
public interface ReportDispatcher {

    /**
     * 上报一个广告的ecpm
     * @param loader ecpm对应的广告
     */
    void dispatch(AdLoader loader);

    /**
     *  不使用loader上报
     */
    void dispatchAll();
}
