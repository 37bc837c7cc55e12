package com.huawei.hms.videoeditor.ui.p;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fgjijian.xce.R;

/** Binding of activity_cloud_see.xml, written by hand: the fields follow its ids' name order. */
public class d1 {
    /** Ad container. */
    public final ViewGroup a;
    public final View b, c, d, f, g, h;
    public final TextView e, i, k;
    /** The pager. */
    public final RecyclerView j;

    public d1(View root) {
        a = root.findViewById(R.id.container);
        b = root.findViewById(R.id.ivCloudSeeAdd);
        c = root.findViewById(R.id.ivCloudSeeBack);
        d = root.findViewById(R.id.ivCloudSeeBackups);
        e = root.findViewById(R.id.ivCloudSeeCollection);
        f = root.findViewById(R.id.ivCloudSeeDelete);
        g = root.findViewById(R.id.ivCloudSeeDownload);
        h = root.findViewById(R.id.ivCloudSeeSetWallpaper);
        i = root.findViewById(R.id.ivCloudSeeShare);
        j = root.findViewById(R.id.rvCloudSee);
        k = root.findViewById(R.id.tvCloudSeeEdit);
    }
}
