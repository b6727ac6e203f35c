/*
 * Runs paged loading for a RefreshView. refresh resets page to firstPage and calls the subclass's
 * loadData, whose results come back through onDataLoaded, onSuccess or onError. The page field
 * decides whether results replace the list and end a refresh, or append and end a load-more.
 * postError moves failures onto the main thread before the view is touched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagedPresenter<IView extends RefreshView<Data>, Data> implements Presenter {
    protected int firstPage = 1;
    protected int page;
    protected IView view;
    /**
     * Each entry is cancelled by cancelRequests; the list is never cleared here.
     */
    protected List<com.syvetor.business.net.RequestCanceller> requests = new ArrayList<>();

    public BasePagedPresenter(IView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void cancelRequests() {
        for (com.syvetor.business.net.RequestCanceller request : requests) {
            com.syvetor.business.net.RequestCanceller.cancelOne(request);
        }
    }

    public void refresh() {
        page = firstPage;
        loadData();
    }

    public abstract void loadData();

    /**
     * Page advances only after a non-empty result below totalPages. Example with firstPage 1 and
     * totalPages 3: page 1 calls setData and page becomes 2, and page 3 calls appendData and
     * showNoMore while page stays 3.
     */
    protected void onDataLoaded(int totalPages, List<Data> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (page == firstPage) {
            view.setData(items);
            view.finishRefresh();
        } else {
            view.appendData(items);
            view.finishLoadMore();
        }
        if (items.isEmpty()) {
            view.showNoMore();
        } else {
            if (page < totalPages) {
                page++;
            } else {
                view.showNoMore();
            }
        }
    }

    protected void onSuccess(List<Data> items) {
        try {
            // With Integer.MAX_VALUE as the total, page advances after every non-empty list, so
            // only an empty list shows no more data.
            onDataLoaded(Integer.MAX_VALUE, items);
        } catch (Exception ex) {
            ex.printStackTrace();
            onError(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void onError(String message) {
        if (page == firstPage) {
            view.finishRefresh();
            view.showError(message);
        } else {
            view.finishLoadMore();
            view.showLoadMoreError(message);
        }
    }

    private void handleError(String message) {
        onError(message);
    }

    protected void postError(String message) {
        MainThreadRunner.post(() -> handleError(message));
    }
}
