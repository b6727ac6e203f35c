/*
 * Contract for a list screen that ends refresh or load-more, shows no-more or error states, and
 * replaces, appends or returns its data.
 */
package unnamed;

import java.util.List;

/**
 * 公共刷新界面
 */

public interface RefreshView<Data> {
    void finishRefresh();

    void finishLoadMore();

    void showNoMore();

    void setData(List<Data> datas);

    void appendData(List<Data> datas);

    List<Data> getData();

    void showError(String msg);

    void showLoadMoreError(String msg);
}
