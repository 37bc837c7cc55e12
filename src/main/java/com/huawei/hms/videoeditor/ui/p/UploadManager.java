package com.huawei.hms.videoeditor.ui.p;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import flc.ast.bean.PhoneAlbumBean;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The upload queue: each item is uploaded into the cloud, in no album, in the background. When
 * one ends it is marked backed up (status 1), the used space is read again and BackupNotifier's
 * listeners are told.
 */
public class UploadManager {

    private static final UploadManager sInstance = new UploadManager();

    /** Every item queued, oldest first; finished ones stay with status 1. */
    public final List<PhoneAlbumBean.ClassBean> uploadList = new ArrayList<>();

    public static UploadManager getInstance() {
        return sInstance;
    }

    /** Queues the item, and starts its upload when start. */
    public void addUpload(PhoneAlbumBean.ClassBean bean, boolean start) {
        uploadList.add(bean);
        if (!start) {
            return;
        }
        Schedulers.io().scheduleDirect(() -> CloudApiManager.getInstance().uploadPhoto(null, 0, bean.getPath(), bean.getDuration(), (code, msg, data) -> {
            if (code != 0) {
                ToastUtils.showShort(msg);
                return;
            }
            bean.setStatus(1);
            CloudSpaceLoader.loadUsedSpace(null);
            BackupNotifier.getInstance().notifyBackupEnd();
        }));
    }
}
