package com.huawei.hms.videoeditor.ui.p;

import java.util.List;

import flc.ast.bean.PhoneAlbumBean;

public class AlbumDataHelper {

    /** Orders the day groups newest first; their "yyyy/MM/dd" dates sort as text. */
    public static void process(List<PhoneAlbumBean> list) {
        list.sort((a, b) -> b.getDate().compareTo(a.getDate()));
    }
}
