/*
 * Implements RefreshView by forwarding refresh, load-more and error states to a
 * VipgiftRefreshRecyclerView and list data to a BaseQuickAdapter. Both must be set through the
 * setters before any interface method is called, because every method uses its field directly.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.business.view.refreshlayout.VipgiftRefreshRecyclerView;

import java.util.List;

/**
 * 下拉刷新封装类
 * @param <T> 数据类型
 */
public class RefreshListHelper<T, K extends BaseViewHolder, Adapter extends BaseQuickAdapter<T, K>>
        implements RefreshView<T> {
    protected VipgiftRefreshRecyclerView refreshView;
    protected Adapter adapter;

    public void setRefreshView(VipgiftRefreshRecyclerView refreshView) {
        this.refreshView = refreshView;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void finishRefresh() {
        refreshView.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshView.finishLoadMore();
    }

    @Override
    public void showNoMore() {
        refreshView.showNoMoreData();
    }

    @Override
    public void setData(List<T> datas) {
        // setData replaces the adapter's whole list, appendData adds after the existing items, and
        // getData returns the adapter's current list.
        adapter.setNewData(datas);
    }

    @Override
    public void appendData(List<T> datas) {
        adapter.addData(datas);
    }

    @Override
    public List<T> getData() {
        return adapter.getData();
    }

    @Override
    public void showError(String msg) {
        refreshView.showErrorPage(msg);
    }

    @Override
    public void showLoadMoreError(String msg) {
        refreshView.showLoadMoreFail(msg);
    }
}
