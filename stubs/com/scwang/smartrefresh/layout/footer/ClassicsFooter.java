package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Stand-in for SmartRefreshLayout's classic footer (no registry serves it), on the served kernel:
 * one line of text that follows the load-more state.
 */
public class ClassicsFooter extends SimpleComponent implements RefreshFooter {

    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        super(context, null, 0);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, LayoutParams.MATCH_PARENT, SizeUtils.dp2px(60));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        mTitle.setText(newState == RefreshState.Loading ? "正在加载..."
                : newState == RefreshState.ReleaseToLoad ? "释放立即加载" : "上拉加载更多");
    }
}
