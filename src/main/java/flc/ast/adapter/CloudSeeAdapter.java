package flc.ast.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fgjijian.xce.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import flc.ast.bean.PhoneAlbumBean;

/** The viewer's pages: the picture, or a video's first frame with its player and play button. */
public class CloudSeeAdapter extends BaseQuickAdapter<PhoneAlbumBean.ClassBean, BaseViewHolder> {

    public CloudSeeAdapter(List<PhoneAlbumBean.ClassBean> list, Context context) {
        super(R.layout.item_cloud_see, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhoneAlbumBean.ClassBean item) {
        Glide.with(getContext()).load(item.getPath()).error(R.drawable.aamoren).into((ImageView) holder.getView(R.id.ivCloudSeeImage));
        StandardGSYVideoPlayer player = holder.getView(R.id.detail_player);
        player.setUp(item.getType() == 19 ? item.getPath() : null, true, "");
        // Pictures have nothing to play: their play button's layer stays hidden.
        holder.setGone(R.id.flCloudSeePlay, item.getType() != 19);
    }
}
