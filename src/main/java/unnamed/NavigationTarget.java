package unnamed;

/**
 * 挂起的跳转目标: 主页面就绪后打开
 */
public class NavigationTarget {
}
