/*
 * Holds the views of the album details layout, each looked up once by id from the root passed in,
 * so screens read them as fields instead of calling findViewById. Several fields take ids with
 * other names: ivBack comes from ivAlbumDetailsBack, ivEmptyAdd from ivAlbumDetailsAdd and
 * tvSelectAll from ivAlbumDetailsSelectAll.
 */
package com.huawei.hms.videoeditor.ui.p;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fgjijian.xce.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of activity_album_details.xml, written by hand: no binding compiler runs here. */
public class ActivityAlbumDetailsBinding {
    /**
     * Held as plain View, so callers cast when they need a subtype; findViewById returns null for
     * an id that is not under the root, and that null is stored as it is.
     */
    public final View ivBack, ivSet, ivCancel, ivEmptyAdd, ivMove, ivDelete, ivShare;
    public final View layoutEmpty, layoutTopNormal, layoutTopEdit, layoutBottomEdit;
    public final TextView tvSelectAll, tvTitle, tvCreateTime, tvImageCount, tvVideoCount;
    public final ImageView ivCover;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public ActivityAlbumDetailsBinding(View root) {
        ivBack = root.findViewById(R.id.ivAlbumDetailsBack);
        ivSet = root.findViewById(R.id.ivAlbumDetailsSet);
        ivCancel = root.findViewById(R.id.ivAlbumDetailsCancel);
        ivEmptyAdd = root.findViewById(R.id.ivAlbumDetailsAdd);
        ivMove = root.findViewById(R.id.ivAlbumDetailsMove);
        ivDelete = root.findViewById(R.id.ivAlbumDetailsDelete);
        ivShare = root.findViewById(R.id.ivAlbumDetailsShare);
        layoutEmpty = root.findViewById(R.id.layoutEmpty);
        layoutTopNormal = root.findViewById(R.id.layoutTopNormal);
        layoutTopEdit = root.findViewById(R.id.layoutTopEdit);
        layoutBottomEdit = root.findViewById(R.id.layoutBottomEdit);
        // The select-all control is read as a TextView although its id begins with iv; the cast
        // happens here, so a layout where that id is not a TextView fails at construction.
        tvSelectAll = root.findViewById(R.id.ivAlbumDetailsSelectAll);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvCreateTime = root.findViewById(R.id.tvCreateTime);
        tvImageCount = root.findViewById(R.id.tvImageCount);
        tvVideoCount = root.findViewById(R.id.tvVideoCount);
        ivCover = root.findViewById(R.id.ivCover);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
