/*
 * Checks, under Robolectric, that an adapter set on the refresh list view reaches the RecyclerView
 * inside it. The test builds the view on the test application, sets an adapter over an empty
 * String list whose convert binds nothing, and asserts that getRecyclerView holds that same
 * adapter instance.
 */
package com.syvetor.business.view;

import static org.junit.Assert.assertSame;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.business.view.refreshlayout.VipgiftRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RefreshListTest {

    @Test
    public void listBuiltInCodeTakesItsAdapter() {
        VipgiftRefreshRecyclerView list = new VipgiftRefreshRecyclerView(RuntimeEnvironment.getApplication());
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        list.setAdapter(adapter);
        assertSame(adapter, list.getRecyclerView().getAdapter());
    }
}
