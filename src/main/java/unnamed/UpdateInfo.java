package unnamed;

/**
 * 一次应用更新 (更新插件的更新信息)
 */
public class UpdateInfo {
}
