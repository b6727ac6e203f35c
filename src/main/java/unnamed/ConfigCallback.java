/*
 * Callback for a config load that receives either the parsed GameConfig or a failure message.
 */
package unnamed;

public interface ConfigCallback {

    void onLoaded(GameConfig gameConfig);

    void onLoadFailed(String message);
}
