package unnamed;

/**
 * @Description: 定时器控制
 */
public interface TimerControl {

    /**
     * 初始化并开始计时
     */
    void startTimer();

    /**
     * 停止计时，并反注册相关回调
     */
    void stopTimer();

    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复
     */
    void resume();
}
