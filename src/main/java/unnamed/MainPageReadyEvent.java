package unnamed;

/**
 * 页面通知主页面已就绪 (EventBus 粘性事件)
 */
public class MainPageReadyEvent {
}
