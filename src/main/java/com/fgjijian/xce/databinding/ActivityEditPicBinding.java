package com.fgjijian.xce.databinding;

import android.view.View;
import android.widget.ImageView;

import com.fgjijian.xce.R;

/** Binding of activity_edit_pic.xml, written by hand: no binding compiler runs here. */
public class ActivityEditPicBinding {
    public final ImageView ivEditPic;

    public ActivityEditPicBinding(View root) {
        ivEditPic = root.findViewById(R.id.ivEditPic);
    }
}
