/*
 * Asynchronous contract: requestPrejudge receives a PrejudgeNatureBean and reports its decision
 * through ResultCallback as one boolean.
 */
package unnamed;

import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

/**
 * 应用对设备激活结果的预判: 决定最终是否按自然量处理
 */
public interface PrejudgeCallback {

    interface ResultCallback {
        void onResult(boolean isNature);
    }

    void requestPrejudge(PrejudgeNatureBean prejudgeNatureBean, ResultCallback resultCallback);
}
