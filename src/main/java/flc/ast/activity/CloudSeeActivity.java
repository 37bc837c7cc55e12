/*
 * Shows a horizontal pager of album items, one per page, and offers actions on the page on screen:
 * cloud backup, adding to an album, collections, download, share or restore, wallpaper, edit and
 * delete. The caller fills the static fields before launch: the list, the starting item, a mode
 * value and an album id. initView uses the mode to pick which buttons show and builds the pager.
 * initData loads saved collections, registers the backup listener and scrolls to the starting
 * item. onPageSelected keeps currentIndex, which every action reads to find its item. Actions that
 * remove or restore an item finish with RESULT_OK and the extras currentOperationType and
 * currentPath.
 */
package flc.ast.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fgjijian.xce.R;
import com.huawei.hms.videoeditor.ui.p.UploadManager;
import com.huawei.hms.videoeditor.ui.p.ActivityCloudSeeBinding;
import com.huawei.hms.videoeditor.ui.p.AppPrefs;
import com.huawei.hms.videoeditor.ui.p.CloudApiManager;
import com.blankj.utilcode.util.FileUtils;
import com.huawei.hms.videoeditor.ui.p.BackupNotifier;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.blankj.utilcode.util.UriUtils;
import com.huawei.hms.videoeditor.ui.p.CloudSpaceLoader;
import com.huawei.hms.videoeditor.ui.p.WallpaperTask;
import com.blankj.utilcode.util.ImageUtils;
import com.huawei.hms.videoeditor.ui.p.WallpaperCallback;
import com.blankj.utilcode.util.SPUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stark.callshow.service.VideoWallpaperService;
import com.stark.cloud.album.lib.bean.Photo;
import com.stark.usersys.lib.UserModule;
import com.stark.usersys.lib.user.bean.User;

import flc.ast.BaseAc;
import flc.ast.adapter.CloudSeeAdapter;
import flc.ast.bean.PhoneAlbumBean;
import flc.ast.dialog.PermanentDeleteDialog;
import flc.ast.dialog.RecycleDialog;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.usersys.IUserSysEvent;
import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.retrofit.INewReqRetCallback;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StatusBarUtils;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.view.recycler.StkPagerLayoutManager;

/**
 * Registered as the pager's page listener, so onPageRelease and onPageSelected run on every swipe
 * and keep currentIndex and the button states in step with the page on screen.
 */
public class CloudSeeActivity extends BaseAc<ActivityCloudSeeBinding> implements StkPagerLayoutManager.OnPageChangeListener {

    /**
     * Starting item, set by the caller before launch. initView reads its status once for
     * hasBackups, and initData looks for an equal element of cloudSeeBeanList to choose the first
     * page.
     */
    public static PhoneAlbumBean.ClassBean cloudSeeBean;

    /**
     * Items shown as pages, set by the caller before launch. The adapter gets this same list
     * reference, and every action indexes it with currentIndex.
     */
    public static List<PhoneAlbumBean.ClassBean> cloudSeeBeanList;

    /**
     * Mode set by the caller. Only 21, 22, 32, 33 and 37 are matched in initView, in the share
     * case and in the delete case; any other value leaves the layout's button visibility
     * unchanged, and share and delete then do nothing.
     */
    public static int cloudSeeType;

    /**
     * Not read anywhere else in this class; it is only handed on to AddActivity.addAlbumId.
     */
    public static int seeAlbumId;

    /**
     * True when the starting item had status 1. It is set once and not updated on page change, and
     * the collection toggle uses it to force status 1 on every copy it saves.
     */
    private boolean hasBackups;
    /**
     * In-memory copy of the saved collection list. Each collection toggle changes it and then
     * writes the whole list back through AppPrefs.saveCollectionList.
     */
    private List<PhoneAlbumBean.ClassBean> mCollectionBeanList;

    @Override
    public int onCreate() {
        // Layout id the base class inflates into mDataBinding.
        return R.layout.activity_cloud_see;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        mCollectionBeanList = new ArrayList<>();
        // A case sets only the buttons it names, and the rest keep the layout's visibility; case
        // 21, for example, leaves ivCloudSeeAdd and ivCloudSeeBackups as laid out.
        switch (cloudSeeType) {
            case 32:
                mDataBinding.ivCloudSeeCollection.setVisibility(View.GONE);
                mDataBinding.tvCloudSeeEdit.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeDownload.setVisibility(View.VISIBLE);
                mDataBinding.ivCloudSeeAdd.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeSetWallpaper.setVisibility(View.GONE);
                break;
            case 21:
                mDataBinding.ivCloudSeeCollection.setVisibility(View.VISIBLE);
                mDataBinding.tvCloudSeeEdit.setVisibility(View.VISIBLE);
                mDataBinding.ivCloudSeeDownload.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeSetWallpaper.setVisibility(View.VISIBLE);
                break;
            case 22:
                mDataBinding.ivCloudSeeCollection.setVisibility(View.GONE);
                mDataBinding.tvCloudSeeEdit.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeDownload.setVisibility(View.VISIBLE);
                mDataBinding.ivCloudSeeSetWallpaper.setVisibility(View.GONE);
                break;
            case 33:
            case 37:
                mDataBinding.tvCloudSeeEdit.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeDownload.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeBackups.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeCollection.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeAdd.setVisibility(View.GONE);
                mDataBinding.ivCloudSeeSetWallpaper.setVisibility(View.GONE);
                // In modes 33 and 37 the share button becomes the restore button, with the
                // recovery label and icon; the share case in onClickCallback branches on the same
                // mode and runs the restore requests.
                mDataBinding.ivCloudSeeShare.setText(R.string.recovery_name);
                mDataBinding.ivCloudSeeShare.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ahuifu2), null, null);
                break;
        }

        // Fixed from the starting item only: swiping to a page with another status does not change
        // it.
        hasBackups = cloudSeeBean.getStatus() == 1;

        // Back, collection and delete are handled in onClick below; the remaining buttons are
        // handled in onClickCallback.
        mDataBinding.ivCloudSeeBack.setOnClickListener(this);
        mDataBinding.tvCloudSeeEdit.setOnClickListener(this);
        mDataBinding.ivCloudSeeBackups.setOnClickListener(this);
        mDataBinding.ivCloudSeeAdd.setOnClickListener(this);
        mDataBinding.ivCloudSeeCollection.setOnClickListener(this);
        mDataBinding.ivCloudSeeDelete.setOnClickListener(this);
        mDataBinding.ivCloudSeeSetWallpaper.setOnClickListener(this);
        mDataBinding.ivCloudSeeShare.setOnClickListener(this);
        // The download button goes through the pay gate in onFreeDownload instead of straight
        // to onClickCallback.
        mDataBinding.ivCloudSeeDownload.setOnClickListener(v -> onFreeDownload(v));
        // The pager shows one item per page, and setting this activity as listener is what drives
        // currentIndex, video playback and the collection label.
        StkPagerLayoutManager pagerLayoutManager = new StkPagerLayoutManager(mContext, RecyclerView.HORIZONTAL);
        pagerLayoutManager.setOnPageChangeListener(this);
        mDataBinding.rvCloudSee.setLayoutManager(pagerLayoutManager);

        // The adapter and the activity hold the same list object, so positions in the pager and
        // indexes into cloudSeeBeanList match.
        CloudSeeAdapter cloudSeeAdapter = new CloudSeeAdapter(cloudSeeBeanList, mContext);
        mDataBinding.rvCloudSee.setAdapter(cloudSeeAdapter);

        // Runs on every user change while the activity is alive and does nothing when logged out.
        // The cloud md5 query is made only when no item in the whole list has status 1. The backup
        // button is selected if any item in the list, not just the current page, is found in the
        // cloud.
        UserModule.userManager().getUserLiveData().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                if (user == null) {
                    return;
                }

                boolean hasNoBackups = true;
                for (PhoneAlbumBean.ClassBean classBean : cloudSeeBeanList) {
                    if (classBean.getStatus() == 1) {
                        hasNoBackups = false;
                        break;
                    }
                }
                if (!hasNoBackups) {
                    // 说明有备份文件
                    return;
                }

                CloudApiManager.getInstance().getAllPhotoMd5(null, new INewReqRetCallback() {

                    @Override
                    public void onResult(int code, String msg, @Nullable Object data) {
                        // A null result stops here and leaves the backup button as it is.
                        List<String> md5List = (List<String>) data;
                        if (md5List == null) {
                            return;
                        }

                        // Example: three pages whose second md5 is in the cloud list makes
                        // isSelect true at the second item, and the loop stops there.
                        boolean isSelect = false;
                        for (PhoneAlbumBean.ClassBean classBean : cloudSeeBeanList) {
                            if (md5List.contains(classBean.getMd5String())) {
                                isSelect = true;
                                break;
                            }
                        }

                        mDataBinding.ivCloudSeeBackups.setSelected(isSelect);
                    }
                });
            }
        });
    }

    /**
     * Index of the page on screen. It is set by initData and onPageSelected, and the callbacks
     * below read it when they run, not when the button was pressed.
     */
    int currentIndex;

    @Override
    public void initData() {
        List<PhoneAlbumBean.ClassBean> collectionList = AppPrefs.getCollectionList();
        // A null or empty saved list leaves mCollectionBeanList empty.
        if (collectionList != null && collectionList.size() != 0) {
            mCollectionBeanList.addAll(collectionList);
        }

        // Must stay paired with the removal in onDestroy; the listener marks the backup button
        // when a backup finishes.
        BackupNotifier.getInstance().addListener(listener);

        // The loop does not break, so the last equal element wins. For a list [a, b, a] with
        // cloudSeeBean equal to a, currentIndex ends at 2, and with no match it stays 0.
        for (int i = 0; i < cloudSeeBeanList.size(); i++) {
            if (cloudSeeBeanList.get(i).equals(cloudSeeBean)) {
                currentIndex = i;
            }
        }
        mDataBinding.rvCloudSee.scrollToPosition(currentIndex);
    }

    @Override
    public void onDestroy() {
        // The listener is removed and all players released, so no backup callback or playback
        // outlives the activity.
        super.onDestroy();
        BackupNotifier.getInstance().removeListener(listener);
        GSYVideoManager.releaseAllVideos();
    }

    private void onFreeDownload(View view) {
        // The key and count are passed through unchanged, and the outcome goes to
        // onDownloadPayResult.
        UserSysEventProxy.getInstance().payEventWithFreeNumOfTimes(this, "cloud_download_photo", 6, new IUserSysEvent.IPayEventCallback() {
            @Override
            public void onPayOk(boolean isOk) {
                onDownloadPayResult(isOk);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            // After login, the current item is wrapped in a one-element list and handed to
            // AddActivity with the mode and album id through its static fields. The outcome comes
            // back as request 100 in onActivityResult.
            case R.id.ivCloudSeeAdd:
                UserSysEventProxy.getInstance().loginEvent(this, new IUserSysEvent.ILoginEventCallback() {
                    @Override
                    public void onLogin() {
                        ArrayList<PhoneAlbumBean.ClassBean> list = new ArrayList<>();
                        list.add(cloudSeeBeanList.get(currentIndex));
                        AddActivity.addBeanList = list;
                        AddActivity.addType = cloudSeeType;
                        AddActivity.addAlbumId = seeAlbumId;
                        Intent intent = new Intent(mContext, AddActivity.class);
                        startActivityForResult(intent, 100);
                    }
                });
                break;
            case R.id.ivCloudSeeBackups:
                UserSysEventProxy.getInstance().loginEvent(this, new IUserSysEvent.ILoginEventCallback() {
                    @Override
                    public void onLogin() {
                        // A selected backup button means this item is already known to be in the
                        // cloud, so no request is made.
                        if (mDataBinding.ivCloudSeeBackups.isSelected()) {
                            ToastUtils.showShort(R.string.backups_tips2);
                            return;
                        }
                        // CloudSpaceLoader runs first when the total space in AppPrefs is zero,
                        // since the check below subtracts from that total.
                        if (AppPrefs.getAllSpace() == 0) {
                            CloudSpaceLoader.loadAllSpace(CloudSeeActivity.this);
                            CloudSpaceLoader.loadUsedSpace(CloudSeeActivity.this);
                        }
                        // 检查云端是否有该文件
                        CloudApiManager.getInstance().getPhotoByMd5(CloudSeeActivity.this,
                                cloudSeeBeanList.get(currentIndex).getMd5String(),
                                new INewReqRetCallback() {

                                    @Override
                                    public void onResult(int code, String msg, @Nullable Object data) {
                                        Photo photo = (Photo) data;
                                        // No photo for this md5 means the file is not in the cloud
                                        // yet, so the free-space check decides whether to upload.
                                        if (photo == null) {
                                            long usedSpace = AppPrefs.getUsedSpace();
                                            long allSpace = AppPrefs.getAllSpace();
                                            // Example: allSpace 1000 and usedSpace 900 give
                                            // residueSpace 100; an item of size 150 shows the
                                            // space tip, while one of size 80 is queued for
                                            // upload.
                                            long residueSpace = allSpace - usedSpace;
                                            // 检查是否有足够空间容纳该文件
                                            if (cloudSeeBeanList.get(currentIndex).getSize() > residueSpace) {
                                                // 没有足够空间提示，备份失败
                                                ToastUtils.showShort(R.string.space_tips);
                                                return;
                                            } else {
                                                // 有足够空间，可以备份
                                                UploadManager.getInstance().addUpload(cloudSeeBeanList.get(currentIndex), true);
                                                // Set before the upload screen is launched.
                                                UploadActivity.uploadStatus = 24;
                                                startActivity(UploadActivity.class);
                                            }
                                        } else {
                                            // 云端已有和本地相同文件，无需备份
                                            mDataBinding.ivCloudSeeBackups.setSelected(true);
                                            ToastUtils.showShort(R.string.backups_tips2);
                                        }
                                    }
                                });

                    }
                });
                break;
            case R.id.ivCloudSeeDownload:
                // After the storage permission is granted, Glide fetches the item path as a file,
                // and the copy into public storage is made from that file.
                StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc("下载图片或视频到本地相册，需申请文件存储权限，是否申请权限？").callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        showDialog(getString(R.string.download_loading));
                        Glide.with(CloudSeeActivity.this).asFile().load(cloudSeeBeanList.get(currentIndex).getPath()).into(new CustomTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                                dismissDialog();
                                if (cloudSeeBeanList.get(currentIndex).getType() == 18) {
                                    // Type 18 items are copied with the image helper under the md5
                                    // plus .png, and every other type with the video helper under
                                    // the md5 plus .mp4.
                                    FileP2pUtil.copyPrivateImgToPublic(mContext, file.getPath(), cloudSeeBeanList.get(currentIndex).getMd5String() + ".png");
                                } else {
                                    FileP2pUtil.copyPrivateVideoToPublic(mContext, file.getPath(), cloudSeeBeanList.get(currentIndex).getMd5String() + ".mp4");
                                }
                                ToastUtils.showShort(R.string.download_success);
                                // The same broadcast action is sent after every successful
                                // download so that receivers can refresh.
                                Intent intent = new Intent("jason.broadcast.albumDeleteSuccess");
                                sendBroadcast(intent);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // The loading dialog opened before the fetch is closed on failure
                                // as well as on success.
                                dismissDialog();
                                ToastUtils.showShort(R.string.download_fail);
                            }
                        });
                    }
                }).request();

                break;
            case R.id.ivCloudSeeShare:
                switch (cloudSeeType) {
                    case 22:
                    case 32:
                        // Modes 22 and 32 first fetch the item through Glide to a local file and
                        // share that file; mode 21 shares the stored path directly.
                        showDialog(getString(R.string.share_loading));
                        Glide.with(this).asFile().load(cloudSeeBeanList.get(currentIndex).getPath()).into(new CustomTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                                dismissDialog();
                                if (cloudSeeBeanList.get(currentIndex).getType() == 18) {
                                    IntentUtil.shareImage(mContext, "", file.getPath());
                                } else {
                                    IntentUtil.shareVideo(mContext, file);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                dismissDialog();
                                ToastUtils.showShort(R.string.share_fali_tips3);
                            }
                        });
                        break;
                    case 21:
                        // Type 18 is shared as a one-path image list, and any other type as a
                        // video path.
                        if (cloudSeeBeanList.get(currentIndex).getType() == 18) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(cloudSeeBeanList.get(currentIndex).getPath());
                            IntentUtil.shareImagesPath(mContext, list);
                        } else {
                            IntentUtil.shareVideo(mContext, cloudSeeBeanList.get(currentIndex).getPath());
                        }
                        break;
                    case 33:
                        // Restore needs the pay check: when isVip is false nothing happens, and
                        // when it is true the item id is sent to recycleBinRecover.
                        UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                            @Override
                            public void onPayOk(boolean isVip) {
                                if (isVip) {

                                    ArrayList<Integer> photoIds = new ArrayList<>();
                                    photoIds.add(cloudSeeBeanList.get(currentIndex).getImageId());

                                    CloudApiManager.getInstance().recycleBinRecover(CloudSeeActivity.this, photoIds, new INewReqRetCallback() {

                                        @Override
                                        public void onResult(int code, String msg, @Nullable Object data) {
                                            // A non-zero code shows the server message and keeps
                                            // the activity open.
                                            if (code != 0) {
                                                ToastUtils.showShort(msg);
                                                return;
                                            }

                                            Intent intent = new Intent();
                                            // Operation type 2 is what every restore returns,
                                            // together with the item path.
                                            intent.putExtra("currentOperationType", 2);
                                            intent.putExtra("currentPath", cloudSeeBeanList.get(currentIndex).getPath());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }
                            }
                        });

                        break;
                    case 37:
                        UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                            @Override
                            public void onPayOk(boolean isVip) {
                                if (isVip) {
                                    // doBackground runs first, then accept gets the emitted value
                                    // and finishes with operation type 2.
                                    RxUtil.create(new RxUtil.Callback() {
                                        @Override
                                        public void accept(Object object) {
                                            Intent intent = new Intent();
                                            intent.putExtra("currentOperationType", 2);
                                            intent.putExtra("currentPath", cloudSeeBeanList.get(currentIndex).getPath());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }

                                        @Override
                                        public void doBackground(ObservableEmitter emitter) {
                                            int type = cloudSeeBeanList.get(currentIndex).getType();
                                            Uri uri = null;
                                            // Only types 18 and 19 are copied back; for any other
                                            // type uri stays null, but the file is still deleted.
                                            if (type == 18) {
                                                uri = FileP2pUtil.copyPrivateImgToPublic(mContext, cloudSeeBeanList.get(currentIndex).getPath());
                                            } else if (type == 19) {
                                                uri = FileP2pUtil.copyPrivateVideoToPublic(mContext, cloudSeeBeanList.get(currentIndex).getPath());
                                            }
                                            // 复制回公共相册后删除回收站中的文件
                                            FileUtils.delete(cloudSeeBeanList.get(currentIndex).getPath());
                                            emitter.onNext(uri);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                }
                break;
            case R.id.ivCloudSeeSetWallpaper:
                // ImageUtils.isImage decides the path. When it holds, a still wallpaper is set in
                // the background through WallpaperTask. Otherwise a live wallpaper chooser opens
                // for VideoWallpaperService.
                String localPath = cloudSeeBeanList.get(currentIndex).getPath();
                if (ImageUtils.isImage(localPath)) {
                    Uri imgPathUri = Uri.fromFile(new File(localPath));
                    showDialog("设置壁纸中...");
                    RxUtil.create(new WallpaperTask(imgPathUri, new WallpaperCallback() {}));
                } else {
                    Uri uri = Uri.parse(cloudSeeBeanList.get(currentIndex).getUriString());
                    try {
                        Intent intent = new Intent();
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Utils.getApp().getPackageName(), VideoWallpaperService.class.getCanonicalName()));
                        // Both values are written to the callShow preferences before the chooser
                        // opens; the chooser's result comes back as request 200.
                        SPUtils.getInstance("callShow").put("wallpaper_video", uri.toString());
                        SPUtils.getInstance("callShow").put("is_mute", true);
                        startActivityForResult(intent, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tvCloudSeeEdit:
                // The path is handed to EditPicActivity through its static field before launch.
                EditPicActivity.editPicPath = cloudSeeBeanList.get(currentIndex).getPath();
                startActivity(EditPicActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCloudSeeBack:
                finish();
                break;
            case R.id.ivCloudSeeCollection:
                // Toggles collection for the current page: selected removes every saved entry with
                // the same path; otherwise a copy of the item is appended.
                if (mDataBinding.ivCloudSeeCollection.isSelected()) {
                    mDataBinding.ivCloudSeeCollection.setSelected(false);
                    mDataBinding.ivCloudSeeCollection.setText(R.string.collection_name);
                    for (int i = 0; i < mCollectionBeanList.size(); i++) {
                        if (mCollectionBeanList.get(i).getPath().equals(cloudSeeBeanList.get(currentIndex).getPath())) {
                            mCollectionBeanList.remove(i);
                            // Stepping back after a removal keeps the next entry from being
                            // skipped. With the list [p, q, p] and current path p, both p entries
                            // are removed and q stays.
                            i--;
                        }
                    }
                } else {
                    mDataBinding.ivCloudSeeCollection.setSelected(true);
                    mDataBinding.ivCloudSeeCollection.setText(R.string.collectioned_name);
                    // The copy takes the page's status, but hasBackups overrides it to 1 whenever
                    // the starting item had status 1, whatever page is on screen.
                    int status = cloudSeeBeanList.get(currentIndex).getStatus();
                    if (hasBackups) {
                        status = 1;
                    }
                    PhoneAlbumBean.ClassBean classBean = new PhoneAlbumBean.ClassBean(
                            cloudSeeBeanList.get(currentIndex).getPath(),
                            cloudSeeBeanList.get(currentIndex).getPreviewPath(),
                            cloudSeeBeanList.get(currentIndex).getThumbPath(),
                            cloudSeeBeanList.get(currentIndex).getImageId(),
                            cloudSeeBeanList.get(currentIndex).getDuration(),
                            cloudSeeBeanList.get(currentIndex).getType(),
                            cloudSeeBeanList.get(currentIndex).getMd5String(),
                            status);
                    // These three fields are not in the constructor and are copied separately so
                    // that the saved entry matches the page.
                    classBean.setUriString(cloudSeeBeanList.get(currentIndex).getUriString());
                    classBean.setSize(cloudSeeBeanList.get(currentIndex).getSize());
                    classBean.setShootTime(cloudSeeBeanList.get(currentIndex).getShootTime());
                    mCollectionBeanList.add(classBean);
                }
                // Saved after either branch, followed by a broadcast so that screens listing
                // collections can reload.
                AppPrefs.saveCollectionList(mCollectionBeanList);

                Intent intent = new Intent("jason.broadcast.collectionChangeSuccess");
                sendBroadcast(intent);

                break;
            case R.id.ivCloudSeeDelete:
                switch (cloudSeeType) {
                    // The dialog chooses between recycle and delete, and startDeletePhoto passes
                    // that choice to the cloud delete request.
                    case 22:
                    case 32:
                        RecycleDialog dialog = new RecycleDialog(this);
                        dialog.setListener(new RecycleDialog.OnRecycleListener() {
                            @Override
                            public void onRecycle() {
                                startDeletePhoto(true);
                            }

                            @Override
                            public void onDelete() {
                                startDeletePhoto(false);
                            }
                        });
                        dialog.show();
                        break;
                    case 33:
                        // Mode 33 removes the item from the cloud recycle bin by id, and success
                        // returns operation type 1.
                        PermanentDeleteDialog dialog2 = new PermanentDeleteDialog(CloudSeeActivity.this);
                        dialog2.setListener(new PermanentDeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {

                                ArrayList<Integer> photoIds = new ArrayList<>();
                                photoIds.add(cloudSeeBeanList.get(currentIndex).getImageId());

                                CloudApiManager.getInstance().recycleBinDelete(CloudSeeActivity.this, photoIds, new INewReqRetCallback() {

                                    @Override
                                    public void onResult(int code, String msg, @Nullable Object data) {
                                        if (code != 0) {
                                            ToastUtils.showShort(msg);
                                            return;
                                        }

                                        Intent intent = new Intent();
                                        intent.putExtra("currentOperationType", 1);
                                        intent.putExtra("currentPath", cloudSeeBeanList.get(currentIndex).getPath());
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                });
                            }
                        });
                        dialog2.setCount(1);
                        // Mode 37 passes the same type value 33 to its dialog.
                        dialog2.setType(33);
                        dialog2.show();
                        break;
                    case 37:
                        PermanentDeleteDialog dialog3 = new PermanentDeleteDialog(this);
                        dialog3.setListener(new PermanentDeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                // 在后台删除本地回收站中的文件
                                RxUtil.create(new RxUtil.Callback() {
                                    @Override
                                    public void accept(Object object) {
                                        Intent intent = new Intent();
                                        intent.putExtra("currentOperationType", 1);
                                        intent.putExtra("currentPath", cloudSeeBeanList.get(currentIndex).getPath());
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void doBackground(ObservableEmitter emitter) {
                                        // Emits the boolean result of the file delete; accept
                                        // finishes with operation type 1 whatever that value is.
                                        emitter.onNext(FileUtils.delete(cloudSeeBeanList.get(currentIndex).getPath()));
                                    }
                                });
                            }
                        });
                        dialog3.setCount(1);
                        dialog3.setType(33);
                        dialog3.show();
                        break;
                    case 21:
                        // 权限检查
                        StkPermissionHelper.reqManageExternalStoragePermission()
                                .reqPermissionDesc(getString(R.string.get_permission_tips1))
                                .callback(new StkPermissionHelper.ACallback() {
                                    @Override
                                    public void onGranted() {
                                        PermanentDeleteDialog dialog = new PermanentDeleteDialog(CloudSeeActivity.this);
                                        dialog.setListener(new PermanentDeleteDialog.OnDeleteListener() {
                                            @Override
                                            public void onDelete() {
                                                showRecycleDialog();
                                            }
                                        });
                                        dialog.setCount(1);
                                        dialog.setType(21);
                                        dialog.show();
                                    }
                                })
                                .request();
                        break;
                }
                break;
            default:
                // Ids not matched here, including the download button when reached from
                // onDownloadPayResult, go to the base class.
                super.onClick(v);
                break;
        }
    }

    /**
     * A paid result goes through onClickCallback and an unpaid one through onClick, so what
     * actually runs depends on which case, if any, matches the download button's id; with no
     * match onClick ends in super.onClick.
     */
    private void onDownloadPayResult(boolean isPaid) {
        if (isPaid) {
            onClickCallback(mDataBinding.ivCloudSeeDownload);
        } else {
            onClick(mDataBinding.ivCloudSeeDownload);
        }
    }

    /**
     * Stays registered from initData to onDestroy. Each backup end shows the success toast and
     * selects the backup button, whichever page is on screen.
     */
    private BackupNotifier.OnBackupEndListener listener = new BackupNotifier.OnBackupEndListener() {
        @Override
        public void onBackupEnd() {
            ToastUtils.showShort(R.string.backups_success);
            mDataBinding.ivCloudSeeBackups.setSelected(true);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 200 is the live wallpaper chooser, and the toast follows its result code.
        if (requestCode == 200) {
            String msg;
            if (resultCode == Activity.RESULT_OK) {
                msg = "设置动态壁纸成功";
            } else {
                msg = "设置动态壁纸失败";
            }
            ToastUtils.showShort(msg);
        }
        // Request 100 is AddActivity. On success the result is set with operation type 2, but the
        // activity stays open, so the caller receives it only after a later finish.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            mDataBinding.ivCloudSeeBackups.setSelected(true);
            ToastUtils.showShort("添加到相册成功");
            Intent intent = new Intent();
            intent.putExtra("currentOperationType", 2);
            intent.putExtra("currentPath", cloudSeeBeanList.get(currentIndex).getPath());
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Releases child 0 when moving to the next page and child 1 otherwise. The collection
        // label is reset so that getCollectionStatus can set it again for the new page.
        releaseVideo(isNext ? 0 : 1);
        mDataBinding.ivCloudSeeCollection.setSelected(false);
        mDataBinding.ivCloudSeeCollection.setText(R.string.collection_name);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Positions past the end of the list are ignored, so currentIndex never leaves the list's
        // range.
        if (position >= cloudSeeBeanList.size()) {
            return;
        }
        currentIndex = position;
        playVideo();
        getCollectionStatus();
    }

    private void releaseVideo(int index) {
        // Each page view is expected to contain a detail_player.
        View itemView = mDataBinding.rvCloudSee.getChildAt(index);
        StandardGSYVideoPlayer videoPlayer = itemView.findViewById(R.id.detail_player);
        videoPlayer.release();
    }

    private void playVideo() {
        // Treats child 0 as the selected page. Playback does not start by itself: the play overlay
        // is shown, and tapping it starts the player and hides the overlay.
        View itemView = mDataBinding.rvCloudSee.getChildAt(0);
        StandardGSYVideoPlayer videoPlayer = itemView.findViewById(R.id.detail_player);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        imgPlay.setVisibility(View.VISIBLE);
        imgPlay.setOnClickListener(v -> {
            videoPlayer.startPlayLogic();
            imgPlay.setVisibility(View.GONE);
        });
    }

    @Override
    public void setStatusBar() {
        // Black status bar to match the full-screen dark pager.
        StatusBarUtils.with(this).setColor(Color.BLACK).init();
        StatusBarUtils.setSystemStatusTextColor(false, this);
    }

    /**
     * The backup button follows the page's status 1. The collection label is only ever set
     * selected here, never cleared.
     */
    private void getCollectionStatus() {
        mDataBinding.ivCloudSeeBackups.setSelected(cloudSeeBeanList.get(currentIndex).getStatus() == 1);
        if (cloudSeeType == 21) {
            mDataBinding.tvCloudSeeEdit.setVisibility(View.VISIBLE);
            // For type 21, the edit button is hidden on type 19 items.
            if (cloudSeeBeanList.get(currentIndex).getType() == 19) {
                mDataBinding.tvCloudSeeEdit.setVisibility(View.GONE);
            }
            // The first collection entry whose path matches marks the label as collected, and the
            // method returns there.
            for (PhoneAlbumBean.ClassBean classBean : mCollectionBeanList) {
                if (cloudSeeBeanList.get(currentIndex).getPath().equals(classBean.getPath())) {
                    mDataBinding.ivCloudSeeCollection.setSelected(true);
                    mDataBinding.ivCloudSeeCollection.setText(R.string.collectioned_name);
                    return;
                }
            }
        }
    }

    /**
     * When recycle is true the file is first copied to a new path under /appRecycleBin, keeping
     * its extension. The row is then removed from the content resolver, and the
     * scan broadcast makes the media scanner recheck the path.
     */
    private void deleteLocalFile(boolean recycle) {
        String currentPath = cloudSeeBeanList.get(currentIndex).getPath();
        if (recycle) {
            String recyclePath = FileUtil.generateFilePath("/appRecycleBin", "." + FileUtils.getFileExtension(currentPath));
            FileUtils.copy(currentPath, recyclePath);
        }

        // 执行类似系统删除图片的操作
        ContentResolver contentResolver = mContext.getContentResolver();
        contentResolver.delete(UriUtils.file2Uri(new File(currentPath)), null, null);
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(currentPath).getAbsolutePath())));

        // The result is operation type 1 with the original path, also when the file was first
        // copied to the recycle bin.
        Intent intent = new Intent();
        intent.putExtra("currentOperationType", 1);
        intent.putExtra("currentPath", currentPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Recycle copies the file before deleting it, and delete removes it without a copy; both then
     * finish the activity.
     */
    private void showRecycleDialog() {
        RecycleDialog dialog = new RecycleDialog(this);
        dialog.setListener(new RecycleDialog.OnRecycleListener() {
            @Override
            public void onRecycle() {
                deleteLocalFile(true);
            }

            @Override
            public void onDelete() {
                deleteLocalFile(false);
            }
        });
        dialog.show();
    }

    private void startDeletePhoto(boolean recycle) {

        ArrayList<Integer> photoIds = new ArrayList<>();
        // A one-element id list built from the current page.
        photoIds.add(cloudSeeBeanList.get(currentIndex).getImageId());

        // recycle is passed straight to deletePhoto. On success the used space is loaded again
        // before the result is set.
        CloudApiManager.getInstance().deletePhoto(this, photoIds, recycle, new INewReqRetCallback() {

            @Override
            public void onResult(int code, String msg, @Nullable Object data) {
                if (code != 0) {
                    ToastUtils.showShort(msg);
                    return;
                }

                CloudSpaceLoader.loadUsedSpace(CloudSeeActivity.this);

                Intent intent = new Intent();
                intent.putExtra("currentOperationType", 1);
                intent.putExtra("currentPath", cloudSeeBeanList.get(currentIndex).getPath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }
}
