/*
 * Single-method callback for a refresh request triggered by a click.
 */
package unnamed;

public interface RefreshListener {
    void onClickRefresh();
}
