/*
 * Shows the picture at the static editPicPath, which the caller sets before starting it; if
 * loading fails the default drawable appears instead.
 */
package flc.ast.activity;

import com.bumptech.glide.Glide;
import com.fgjijian.xce.R;
import com.fgjijian.xce.databinding.ActivityEditPicBinding;

import flc.ast.BaseAc;

/** Opens the picture at editPicPath. */
public class EditPicActivity extends BaseAc<ActivityEditPicBinding> {

    public static String editPicPath;

    @Override
    public int onCreate() {
        return R.layout.activity_edit_pic;
    }

    @Override
    public void initView() {
        Glide.with(this).load(editPicPath).error(R.drawable.aamoren).into(mDataBinding.ivEditPic);
    }

    @Override
    public void initData() {
    }
}
