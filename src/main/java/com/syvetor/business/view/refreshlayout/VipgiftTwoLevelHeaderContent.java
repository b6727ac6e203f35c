package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

import unnamed.aho;
import unnamed.ahp;

public class VipgiftTwoLevelHeaderContent extends TwoLevelHeader {
    private int topPadding;

    public VipgiftTwoLevelHeaderContent(Context context) {
        this(context, null);
    }

    public VipgiftTwoLevelHeaderContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftTwoLevelHeaderContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void a(ahp kernel, int offset, int height) {
        aho header = j;
        if (header == null) {
            return;
        }
        if ((height + offset) * 1.0f / offset != c && i == 0) {
            i = offset;//高度应该与 Header 高度一致
            j = null;
            kernel.a().setHeaderMaxDragRate(c);//将最大拉动率强制更改为二楼的拉动率
            j = header;
        }
        if (k == null && header.d() == SpinnerStyle.Translate && !isInEditMode()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) header.c().getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            header.c().setLayoutParams(lp);
            this.setTranslationY(-(this.getMeasuredHeight() - this.topPadding));
        }
        i = offset;//高度应该与 Header 高度一致
        k = kernel;//赋值二楼 kernel
        kernel.b(h);
        kernel.a(this, !g);
        header.a(kernel, offset, height);
    }

    @Override
    protected void a(int height) {
        aho header = j;
        if (a != height && header != null) {//如果高度变化
            a = height;//刷新记录高度
            switch (header.d()) {//根据 Header 变化样式处理
                case Scale:
                {
                    View headerView = header.c();
                    headerView.layout(headerView.getLeft(), headerView.getTop(), headerView.getRight(), headerView.getTop() + Math.max(0, height));
                    break;
                }
                case Translate:
                {
                    int offset = height - (getMeasuredHeight() - this.topPadding);//计算限制之后的偏移量
                    int limitedOffset = offset > 0 ? 0 : offset;
                    //限制二楼最多能够跟随的高度
                    setTranslationY(limitedOffset > getMeasuredHeight() - this.topPadding ? getMeasuredHeight() - this.topPadding : limitedOffset);
                    break;
                }
            }
        }
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public boolean isEnableTwoLevel() {
        return f;
    }

    public float getTwoLevelRate() {
        return d;
    }
}
