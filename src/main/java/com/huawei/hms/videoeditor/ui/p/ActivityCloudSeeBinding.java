/*
 * Looks up the viewer layout's ad container, action controls and pager by id from the given root,
 * once, in the constructor.
 */
package com.huawei.hms.videoeditor.ui.p;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fgjijian.xce.R;

/** Binding of activity_cloud_see.xml, written by hand: no binding compiler runs here. */
public class ActivityCloudSeeBinding {
    /** Ad container. */
    public final ViewGroup container;
    /**
     * Collection and share are bound as TextView although their ids start with iv, so the layout
     * must give those ids TextViews or the constructor throws ClassCastException; the rest are
     * plain View.
     */
    public final View ivCloudSeeAdd, ivCloudSeeBack, ivCloudSeeBackups, ivCloudSeeDelete, ivCloudSeeDownload, ivCloudSeeSetWallpaper;
    public final TextView ivCloudSeeCollection, ivCloudSeeShare, tvCloudSeeEdit;
    /** The pager. */
    public final RecyclerView rvCloudSee;

    /**
     * Every field is final and set here; an id the root lacks leaves its field null.
     */
    public ActivityCloudSeeBinding(View root) {
        container = root.findViewById(R.id.container);
        ivCloudSeeAdd = root.findViewById(R.id.ivCloudSeeAdd);
        ivCloudSeeBack = root.findViewById(R.id.ivCloudSeeBack);
        ivCloudSeeBackups = root.findViewById(R.id.ivCloudSeeBackups);
        ivCloudSeeCollection = root.findViewById(R.id.ivCloudSeeCollection);
        ivCloudSeeDelete = root.findViewById(R.id.ivCloudSeeDelete);
        ivCloudSeeDownload = root.findViewById(R.id.ivCloudSeeDownload);
        ivCloudSeeSetWallpaper = root.findViewById(R.id.ivCloudSeeSetWallpaper);
        ivCloudSeeShare = root.findViewById(R.id.ivCloudSeeShare);
        rvCloudSee = root.findViewById(R.id.rvCloudSee);
        tvCloudSeeEdit = root.findViewById(R.id.tvCloudSeeEdit);
    }
}
