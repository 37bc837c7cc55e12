package com.fgjijian.xce.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fgjijian.xce.R;

/** Binding of activity_list.xml, written by hand: no binding compiler runs here. */
public class ActivityListBinding {
    public final TextView tvTitle;
    public final RecyclerView recyclerView;

    public ActivityListBinding(View root) {
        tvTitle = root.findViewById(R.id.tvTitle);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
