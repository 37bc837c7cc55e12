/*
 * Shows one cloud album's photos and videos, grouped into day sections, and lets the user browse,
 * select, share, move or delete them, or rename and delete the album itself. Callers set the
 * static albumBean (and albumPassword for renaming) before starting the screen. initView builds
 * the adapter and the shared selection manager, and initData's refresh layout drives paged loading
 * through getPhotoListByAlbumData. Each tap, long click and selector toggle goes through onClick,
 * onClickCallback, onItemClickCallback and onItemLongClick, which flip between browse mode 1 and
 * edit mode 2 and keep the item flags and the manager's selectedList in step. Successful server
 * changes refresh the list or close the screen and send app-wide broadcasts so other screens
 * reload.
 */
package flc.ast.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fgjijian.xce.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.huawei.hms.videoeditor.ui.p.PhoneAlbumAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.huawei.hms.videoeditor.ui.p.AlbumDataHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.videoeditor.ui.p.PhotoChildAdapter;
import com.huawei.hms.videoeditor.ui.p.CloudApiManager;
import com.huawei.hms.videoeditor.ui.p.PhotoSelectManager;
import com.huawei.hms.videoeditor.ui.p.AlbumUpdater;
import com.huawei.hms.videoeditor.ui.p.ClickCallback;
import com.huawei.hms.videoeditor.ui.p.TimeUtil;
import com.huawei.hms.videoeditor.ui.p.ActivityAlbumDetailsBinding;
import com.huawei.hms.videoeditor.ui.p.VideoChildAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.stark.cloud.album.lib.bean.Album;
import com.stark.cloud.album.lib.bean.Photo;

import flc.ast.BaseAc;
import flc.ast.bean.PhoneAlbumBean;
import flc.ast.dialog.AddTipsDialog;
import flc.ast.dialog.DeleteAlbumDialog;
import flc.ast.dialog.MoreDialog;
import flc.ast.dialog.RecycleDialog;
import flc.ast.dialog.RenameDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stark.common.basic.retrofit.INewReqRetCallback;
import stark.common.basic.utils.IntentUtil;

/**
 * Its click handlers are also the adapter's item, child and long-click listeners, so one object
 * routes every user action on this screen.
 */
public class AlbumDetailsActivity extends BaseAc<ActivityAlbumDetailsBinding> implements ClickCallback {

    /**
     * Current interaction mode, copied into mPhoneAlbumAdapter.mode each time it changes so the
     * rows draw to match.
     */
    private int mode;
    /**
     * Number of items across all loaded day groups, recomputed by getResourceCount; the selection
     * listener compares the selected count with it to decide the select-all label.
     */
    private int totalIndex;
    private boolean hasSelectAll;
    /**
     * Must be set by the caller before launch: initView reads its name, created_at and coverUrl,
     * and every server call here uses its id.
     */
    public static Album albumBean;
    /**
     * Process-wide selection manager shared through PhotoSelectManager.sInstance; its selectedList
     * is what delete, share and move act on.
     */
    private PhotoSelectManager instance;
    /**
     * Sent unchanged with rename requests; this screen never assigns it.
     */
    public static String albumPassword;
    /**
     * 1-based page number for the server query; onRefresh resets it to 1 and onLoadMore increments
     * it before calling getPhotoListByAlbumData.
     */
    private int page;
    private PhoneAlbumAdapter mPhoneAlbumAdapter;

    /**
     * Fetches one page of up to 100 items and either replaces the list (page 1) or appends to it.
     * A null list on page 1 shows the empty layout; on a later page it only ends the load-more
     * spinner.
     */
    private void getPhotoListByAlbumData() {
        CloudApiManager.getInstance().getPhotoListByAlbum(this, albumBean.getId(), page, 100, new INewReqRetCallback() {
            @Override
            public void onResult(final int code, final String msg, @Nullable final Object obj) {
                // The result is cast before code is checked, so obj is read only inside the code
                // == 0 branch.
                final List<Photo> photoList = (List<Photo>) obj;
                if (code == 0) {
                    if (photoList == null) {
                        if (page == 1) {
                            mDataBinding.layoutEmpty.setVisibility(View.VISIBLE);
                            mDataBinding.ivEmptyAdd.setVisibility(View.VISIBLE);
                            mDataBinding.refreshLayout.setVisibility(View.GONE);
                            mDataBinding.refreshLayout.finishRefresh();
                        } else {
                            mDataBinding.refreshLayout.finishLoadMore();
                        }
                    } else {
                        // Groups items by day: the key is the shooting time formatted as
                        // yyyy/MM/dd, so three items where two share a day become two
                        // PhoneAlbumBean sections, one holding two children.
                        ArrayList<PhoneAlbumBean> mPhoneAlbumList = new ArrayList<>();
                        HashMap<String, List<PhoneAlbumBean.ClassBean>> itemData = new HashMap<>();
                        PhoneAlbumBean.ClassBean classBean;
                        List<PhoneAlbumBean.ClassBean> list;
                        for (Photo photo : photoList) {
                            // Same-day items across pages land in separate sections, because each
                            // page builds its own map.
                            String date = TimeUtil.formatTime(photo.shooting_time, "yyyy/MM/dd");
                            if (itemData.containsKey(date)) {
                                list = itemData.get(date);
                            } else {
                                list = new ArrayList<>();
                                itemData.put(date, list);
                            }
                            // 18 = image, 19 = video
                            int itemType = photo.type == 1 || photo.type == 3 ? 18 : 19;
                            // The trailing 1 and the ids passed here are what later delete, share
                            // and the viewer read back from each ClassBean.
                            classBean = new PhoneAlbumBean.ClassBean(photo.url, photo.previewUrl, photo.thumbUrl, photo.id, photo.duration, itemType, photo.md5sum, 1);
                            classBean.setUriString(photo.url);
                            classBean.setSize(photo.size);
                            classBean.setShootTime(photo.shooting_time);
                            list.add(classBean);
                        }

                        // HashMap iteration order is not the day order, so sections come out
                        // unordered before AlbumDataHelper.process is run on the list.
                        for (String dateKey : itemData.keySet()) {
                            PhoneAlbumBean dayAlbumBean = new PhoneAlbumBean(dateKey, itemData.get(dateKey));
                            mPhoneAlbumList.add(dayAlbumBean);
                        }
                        AlbumDataHelper.process(mPhoneAlbumList);
                        if (page == 1) {
                            mDataBinding.layoutEmpty.setVisibility(View.GONE);
                            mDataBinding.refreshLayout.setVisibility(View.VISIBLE);

                            // setList replaces all rows on a refresh, while addData below appends
                            // later pages to the existing ones.
                            mPhoneAlbumAdapter.setList(mPhoneAlbumList);
                            mDataBinding.refreshLayout.finishRefresh();
                        } else {
                            mPhoneAlbumAdapter.addData(mPhoneAlbumList);
                            mDataBinding.refreshLayout.finishLoadMore();
                        }
                        // Recounts over the whole adapter list rather than only this page, so
                        // totals stay right after appends.
                        getResourceCount();
                    }
                } else {
                    ToastUtils.showShort(msg);
                    if (page == 1) {
                        mDataBinding.layoutEmpty.setVisibility(View.VISIBLE);
                        mDataBinding.ivEmptyAdd.setVisibility(View.VISIBLE);
                        mDataBinding.refreshLayout.setVisibility(View.GONE);
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        // The next load-more asks for this page again; the loaded list stays.
                        page--;
                        mDataBinding.refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Walks every section and child, setting totalIndex to the child total and the two labels to
     * the counts of type 18 and type 19. Example: sections of 3 images and 2 items with one video
     * give totalIndex 5, images 4, videos 1.
     */
    private void getResourceCount() {
        totalIndex = 0;
        int imageCount = 0;
        int videoCount = 0;
        PhoneAlbumBean.ClassBean bean;
        for (PhoneAlbumBean albumBean : mPhoneAlbumAdapter.getData()) {
            totalIndex = albumBean.getClassBeanList().size() + totalIndex;

            for (int j = 0; j < albumBean.getClassBeanList().size(); j++) {
                bean = albumBean.getClassBeanList().get(j);
                switch (bean.getType()) {
                    case 18:
                        imageCount++;
                        break;
                    case 19:
                        videoCount++;
                        break;
                }
            }
        }
        mDataBinding.tvImageCount.setText("" + imageCount);
        mDataBinding.tvVideoCount.setText("" + videoCount);
    }

    /**
     * First dialog offers two choices: pos 1 deletes the album at once with flag 0, and any other
     * choice opens RecycleDialog, which picks between moving to the recycle area and deleting.
     */
    private void showDeleteAlbumDialog() {
        DeleteAlbumDialog deleteAlbumDialog = new DeleteAlbumDialog(this);
        deleteAlbumDialog.setListener(new DeleteAlbumDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                if (pos == 1) {
                    CloudApiManager.getInstance().deleteAlbum(AlbumDetailsActivity.this, albumBean.getId(), 0, new INewReqRetCallback() {
                        @Override
                        public void onResult(int code, String msg, @Nullable Object obj) {
                            // A true result means the server applied the change; anything else
                            // shows the server message and keeps the screen open.
                            boolean update = (boolean) obj;
                            if (update) {
                                Intent intent = new Intent("jason.broadcast.localUploadSuccess");
                                mContext.sendBroadcast(intent);

                                Intent intent1 = new Intent("jason.broadcast.privacyAlbumSuccess");
                                sendBroadcast(intent1);

                                // RESULT_OK tells the opener that the album is gone before this
                                // screen finishes.
                                Intent intent2 = new Intent();
                                setResult(RESULT_OK, intent2);
                                finish();
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        }
                    });
                } else {
                    RecycleDialog recycleDialog = new RecycleDialog(AlbumDetailsActivity.this);
                    recycleDialog.setListener(new RecycleDialog.OnRecycleListener() {
                        @Override
                        public void onRecycle() {
                            startDeleteAlbum(true);
                        }

                        @Override
                        public void onDelete() {
                            startDeleteAlbum(false);
                        }
                    });
                    recycleDialog.show();
                }
            }
        });
        deleteAlbumDialog.show();
    }

    /**
     * Sends the new name together with the stored albumPassword; on success the title updates in
     * place and two broadcasts let other lists reload.
     */
    private void showRenameDialog() {
        RenameDialog renameDialog = new RenameDialog(this);
        renameDialog.setListener(new RenameDialog.OnRenameListener() {
            @Override
            public void onRename(final String name) {
                CloudApiManager.getInstance().updateAlbum(AlbumDetailsActivity.this, albumBean.getId(), name, "", albumPassword, new INewReqRetCallback() {
                    @Override
                    public void onResult(int code, String msg, @Nullable Object obj) {
                        boolean update = (boolean) obj;
                        if (update) {
                            mDataBinding.tvTitle.setText(name);

                            Intent intent = new Intent("jason.broadcast.mineAlbumUpdateSuccess");
                            sendBroadcast(intent);

                            Intent intent1 = new Intent("jason.broadcast.privacyAlbumSuccess");
                            sendBroadcast(intent1);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
            }
        });
        renameDialog.show();
    }

    /**
     * Settings menu; cancel does nothing, and the other two entries open the delete or rename
     * flow.
     */
    private void showSetDialog() {
        MoreDialog moreDialog = new MoreDialog(mContext);
        moreDialog.setListener(new MoreDialog.OnMoreListener() {

            @Override
            public void onDeleteAlbum() {
                showDeleteAlbumDialog();
            }

            @Override
            public void onRename() {
                showRenameDialog();
            }

            @Override
            public void onCancel() {

            }
        });
        moreDialog.show();
    }

    /**
     * Guards on an empty selection before asking whether to recycle or delete the chosen items.
     */
    private void startDelete() {
        List<PhoneAlbumBean.ClassBean> selectedList = instance.selectedList;
        if (selectedList.size() == 0) {
            ToastUtils.showShort(R.string.delete_tips);
        } else {
            RecycleDialog recycleDialog = new RecycleDialog(this);
            recycleDialog.setListener(new RecycleDialog.OnRecycleListener() {
                @Override
                public void onRecycle() {
                    startDeletePhoto(true);
                }

                @Override
                public void onDelete() {
                    startDeletePhoto(false);
                }
            });
            recycleDialog.show();
        }
    }

    /**
     * Deletes the album with flag 1 and the user's recycle choice; move picks which of the two
     * follow-up broadcasts is sent before the screen returns RESULT_OK and closes.
     */
    private void startDeleteAlbum(final boolean move) {
        CloudApiManager.getInstance().deleteAlbum(this, albumBean.getId(), 1, move, new INewReqRetCallback() {
            @Override
            public void onResult(int code, String msg, @Nullable Object obj) {
                boolean update = (boolean) obj;
                if (update) {
                    AlbumUpdater.notifyUpdate(AlbumDetailsActivity.this);

                    Intent intent = new Intent("jason.broadcast.localUploadSuccess");
                    mContext.sendBroadcast(intent);

                    Intent intent1 = new Intent("jason.broadcast.privacyAlbumSuccess");
                    sendBroadcast(intent1);

                    if (move) {
                        Intent intent2 = new Intent("jason.broadcast.cloudDeleteSuccess");
                        mContext.sendBroadcast(intent2);
                    } else {
                        Intent intent2 = new Intent("jason.broadcast.albumDeleteSuccess");
                        mContext.sendBroadcast(intent2);
                    }

                    Intent intent2 = new Intent();
                    setResult(RESULT_OK, intent2);
                    finish();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Sends the ids of every selected item in one request. On success it prunes the local list
     * rather than reloading, so loaded pages stay in place.
     */
    private void startDeletePhoto(final boolean move) {
        ArrayList<Integer> idList = new ArrayList<>();
        List<PhoneAlbumBean.ClassBean> selectedList = instance.selectedList;
        for (PhoneAlbumBean.ClassBean classBean : selectedList) {
            idList.add(classBean.getImageId());
        }
        CloudApiManager.getInstance().deletePhoto(this, idList, move, new INewReqRetCallback() {
            @Override
            public void onResult(int code, String msg, @Nullable Object obj) {
                boolean update = (boolean) obj;
                if (update) {
                    // Removes selected children by index and steps j back after each removal so
                    // the item that shifted into slot j is checked. Example: children [a*, b, c*]
                    // remove a, re-check b, then remove c, leaving [b].
                    for (int i = 0; i < mPhoneAlbumAdapter.getData().size(); i++) {
                        for (int j = 0; j < mPhoneAlbumAdapter.getData().get(i).getClassBeanList().size(); j++) {
                            if (mPhoneAlbumAdapter.getData().get(i).getClassBeanList().get(j).isSelected()) {
                                // Dropping the item from the manager keeps selectedList in step
                                // with what is still shown.
                                instance.removeItem(mPhoneAlbumAdapter.getData().get(i).getClassBeanList().get(j));
                                mPhoneAlbumAdapter.getData().get(i).getClassBeanList().remove(j);
                                j--;
                            }
                        }
                        // A section is removed only when its own flag is set; the flag is true
                        // when its selector was used or all of its children were selected.
                        if (mPhoneAlbumAdapter.getData().get(i).isSelected()) {
                            mPhoneAlbumAdapter.getData().remove(i);
                            i--;
                        }
                    }
                    mPhoneAlbumAdapter.notifyDataSetChanged();
                    ToastUtils.showShort(R.string.delete_success);
                    // With nothing left, the screen goes back to the empty layout and browse mode
                    // so no edit bars remain over an empty list.
                    if (mPhoneAlbumAdapter.getData().size() == 0) {
                        mDataBinding.layoutEmpty.setVisibility(View.VISIBLE);
                        mDataBinding.ivEmptyAdd.setVisibility(View.VISIBLE);
                        mDataBinding.refreshLayout.setVisibility(View.GONE);
                        mDataBinding.layoutTopEdit.setVisibility(View.GONE);
                        mDataBinding.layoutTopNormal.setVisibility(View.VISIBLE);
                        mDataBinding.layoutBottomEdit.setVisibility(View.GONE);
                        mode = 1;
                        hasSelectAll = false;
                        totalIndex = 0;
                        mDataBinding.tvSelectAll.setText(R.string.select_all_name);
                        mPhoneAlbumAdapter.mode = mode;
                        mPhoneAlbumAdapter.notifyDataSetChanged();
                    }
                    AlbumUpdater.notifyUpdate(AlbumDetailsActivity.this);
                    // Recounts after pruning so the labels and totalIndex match the remaining
                    // items.
                    getResourceCount();

                    Intent intent = new Intent("jason.broadcast.mineAlbumUpdateSuccess");
                    sendBroadcast(intent);

                    Intent intent1 = new Intent("jason.broadcast.localUploadSuccess");
                    sendBroadcast(intent1);

                    Intent intent2 = new Intent("jason.broadcast.privacyAlbumSuccess");
                    sendBroadcast(intent2);

                    if (move) {
                        Intent intent3 = new Intent("jason.broadcast.cloudDeleteSuccess");
                        sendBroadcast(intent3);
                    } else {
                        Intent intent3 = new Intent("jason.broadcast.albumDeleteSuccess");
                        mContext.sendBroadcast(intent3);
                    }

                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Supplies the layout resource that the base class inflates into mDataBinding.
     */
    @Override
    public int onCreate() {
        return R.layout.activity_album_details;
    }

    @Override
    public void initView() {
        // mode 1 is browse mode, where tapping an item opens the viewer. mode 2 is edit mode,
        // where tapping toggles selection and is entered by long click.
        mode = 1;
        hasSelectAll = false;
        totalIndex = 0;
        page = 1;
        mDataBinding.tvTitle.setText(albumBean.name);
        // created_at must be a numeric millisecond string, since Long.parseLong throws on anything
        // else.
        String timeStr = TimeUtil.formatTime(Long.parseLong(albumBean.created_at), "yyyy-MM-dd");
        mDataBinding.tvCreateTime.setText(getString(R.string.create_time_name, timeStr));
        Glide.with(mContext).load(albumBean.coverUrl).error(R.drawable.aamoren).into(mDataBinding.ivCover);
        // Lazily creates the shared selection manager under a class lock so only one instance is
        // ever made.
        synchronized (PhotoSelectManager.class) {
            if (PhotoSelectManager.sInstance == null) {
                PhotoSelectManager.sInstance = new PhotoSelectManager();
            }
            instance = PhotoSelectManager.sInstance;
        }
        // Clears selections left over from an earlier screen, so counts start at zero here.
        instance.selectedList.clear();
        instance.listener = new PhotoSelectManager.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(boolean changed) {
                // Select-all is shown as active only when every loaded item is selected; with
                // nothing loaded, totalIndex 0 and an empty selection also match.
                hasSelectAll = instance.selectedList.size() == totalIndex;
                mDataBinding.tvSelectAll.setText(hasSelectAll ? R.string.cancel_select_all_name : R.string.select_all_name);
            }

        };
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivSet.setOnClickListener(this);
        mDataBinding.ivCancel.setOnClickListener(this);
        mDataBinding.tvSelectAll.setOnClickListener(this);
        mDataBinding.ivEmptyAdd.setOnClickListener(this);
        mDataBinding.ivMove.setOnClickListener(this);
        mDataBinding.ivDelete.setOnClickListener(this);
        mDataBinding.ivShare.setOnClickListener(this);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPhoneAlbumAdapter = new PhoneAlbumAdapter();
        mDataBinding.recyclerView.setAdapter(mPhoneAlbumAdapter);
        mPhoneAlbumAdapter.mode = mode;
        // The adapter's own click listener is cleared so this activity's item callbacks handle
        // taps instead.
        mPhoneAlbumAdapter.clickListener = null;
        // Registers the section selector as a child click view so it reaches onItemClickCallback
        // rather than acting as a plain row tap.
        mPhoneAlbumAdapter.addChildClickViewIds(R.id.ivPhoneAlbumSelector);
        mPhoneAlbumAdapter.setOnItemClickListener(this);
        mPhoneAlbumAdapter.setOnItemChildClickListener(this);
        mPhoneAlbumAdapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection manager outlives this screen, so its listener must not keep the screen.
        instance.listener = null;
    }

    /**
     * The first page load arrives through onRefresh once autoRefresh starts; onLoadMore then asks
     * for the following pages.
     */
    @Override
    public void initData() {
        mDataBinding.refreshLayout.autoRefresh();
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getPhotoListByAlbumData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getPhotoListByAlbumData();
            }
        });
    }

    /**
     * On RESULT_OK every handled request reloads page 1 and broadcasts the change; 400 (return
     * from AddActivity after a move) also empties the selection first, since the moved items leave
     * this album.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                mDataBinding.refreshLayout.autoRefresh();
                page = 1;
                getPhotoListByAlbumData();

                sendBroadcast(new Intent("jason.broadcast.mineAlbumUpdateSuccess"));

                sendBroadcast(new Intent("jason.broadcast.localUploadSuccess"));

                sendBroadcast(new Intent("jason.broadcast.cloudDeleteSuccess"));

                sendBroadcast(new Intent("jason.broadcast.privacyAlbumSuccess"));
            } else if (requestCode == 200) {
                // 200 is the request code used when the viewer is opened from a tapped item.
                page = 1;
                getPhotoListByAlbumData();

                sendBroadcast(new Intent("jason.broadcast.mineAlbumUpdateSuccess"));

                sendBroadcast(new Intent("jason.broadcast.localUploadSuccess"));

                sendBroadcast(new Intent("jason.broadcast.cloudDeleteSuccess"));

                sendBroadcast(new Intent("jason.broadcast.privacyAlbumSuccess"));
            } else if (requestCode == 400) {
                ToastUtils.showShort("移动成功");
                instance.selectedList.clear();
                mDataBinding.refreshLayout.autoRefresh();
                page = 1;
                getPhotoListByAlbumData();

                sendBroadcast(new Intent("jason.broadcast.mineAlbumUpdateSuccess"));

                sendBroadcast(new Intent("jason.broadcast.privacyAlbumSuccess"));
            }
        }
    }

    /**
     * Handles the fixed toolbar and edit-bar buttons; ids not matched here fall through to the
     * base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAlbumDetailsBack:
                finish();
                break;
            case R.id.ivAlbumDetailsDelete:
                startDelete();
                break;
            case R.id.ivAlbumDetailsShare:
                // Sharing works on exactly one item: none or several only show a hint.
                List<PhoneAlbumBean.ClassBean> selectedList = instance.selectedList;
                if (selectedList.size() == 0) {
                    ToastUtils.showShort(R.string.share_tips);
                } else if (selectedList.size() > 1) {
                    ToastUtils.showShort(R.string.share_fali_tips2);
                } else {
                    showDialog(getString(R.string.share_loading));
                    // Glide fetches the item's path into a local file first, since the share
                    // intents take a file path or File rather than a URL.
                    Glide.with(this).asFile().load(selectedList.get(0).getPath()).into(new CustomTarget<File>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            dismissDialog();
                            ToastUtils.showShort(R.string.share_fali_tips3);
                        }

                        @Override
                        public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                            dismissDialog();
                            // Type 18 items go out as images; anything else is shared as a video.
                            if (selectedList.get(0).getType() == 18) {
                                IntentUtil.shareImage(mContext, "", file.getPath());
                            } else {
                                IntentUtil.shareVideo(mContext, file);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                }
                break;
            case R.id.ivAlbumDetailsSet:
                showSetDialog();
                break;
            // Leaves edit mode: clears every section and child flag, drops each item from the
            // manager, and turns load-more back on after onItemLongClick switched it off.
            case R.id.ivAlbumDetailsCancel:
                mDataBinding.layoutTopNormal.setVisibility(View.VISIBLE);
                mDataBinding.layoutTopEdit.setVisibility(View.GONE);
                mDataBinding.ivEmptyAdd.setVisibility(View.VISIBLE);
                mDataBinding.layoutBottomEdit.setVisibility(View.GONE);
                mode = 1;
                mPhoneAlbumAdapter.mode = 1;
                for (PhoneAlbumBean mPhoneAlbum : mPhoneAlbumAdapter.getData()) {
                    mPhoneAlbum.setSelected(false);
                    for (PhoneAlbumBean.ClassBean classBean : mPhoneAlbum.getClassBeanList()) {
                        classBean.setSelected(false);
                        instance.removeItem(classBean);
                    }
                }
                mPhoneAlbumAdapter.notifyDataSetChanged();
                mDataBinding.refreshLayout.setEnableLoadMore(true);
                break;
            // Toggles between selecting and clearing every loaded item, setting both section and
            // child flags, then passes the whole flattened list to the manager in one call.
            case R.id.ivAlbumDetailsSelectAll:
                hasSelectAll = !hasSelectAll;
                List<PhoneAlbumBean.ClassBean> classBeanList = new ArrayList<>();
                for (PhoneAlbumBean mPhoneAlbum : mPhoneAlbumAdapter.getData()) {
                    mPhoneAlbum.setSelected(hasSelectAll);
                    classBeanList.addAll(mPhoneAlbum.getClassBeanList());
                    for (PhoneAlbumBean.ClassBean classBean : mPhoneAlbum.getClassBeanList()) {
                        classBean.setSelected(hasSelectAll);
                    }
                }

                if (hasSelectAll) {
                    instance.addItems(classBeanList);
                } else {
                    instance.removeItems(classBeanList);
                }
                mPhoneAlbumAdapter.notifyDataSetChanged();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Handles the buttons routed through ClickCallback: the empty-state add button and moving the
     * selection.
     */
    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivAlbumDetailsAdd:
                // The listener has no overrides, so the dialog relies on its defaults.
                AddTipsDialog addTipsDialog = new AddTipsDialog(this);
                addTipsDialog.setListener(new AddTipsDialog.OnAddTipsListener() {
                });
                addTipsDialog.show();
                break;
            case R.id.ivAlbumDetailsMove:
                List<PhoneAlbumBean.ClassBean> selectedList = instance.selectedList;
                if (selectedList.size() == 0) {
                    ToastUtils.showShort(R.string.move_tips);
                } else {
                    // Hands the selection, type 28 and this album's id to AddActivity through
                    // static fields, so they must be set before the start call; the result comes
                    // back under request code 400.
                    AddActivity.addBeanList = selectedList;
                    AddActivity.addType = 28;
                    AddActivity.addAlbumId = albumBean.getId();
                    startActivityForResult(new Intent(mContext, AddActivity.class), 400);
                }
                break;
        }
    }

    /**
     * Dispatches by adapter type: the outer adapter only handles its section selector, while the
     * two child adapters open the viewer in browse mode or toggle selection in edit mode.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View v, int position) {
        if (adapter instanceof PhoneAlbumAdapter) {
            if (v.getId() == R.id.ivPhoneAlbumSelector) {
                // Toggling a section applies its new state to every child and adds or removes them
                // all in the manager together.
                PhoneAlbumBean bean = mPhoneAlbumAdapter.getItem(position);
                bean.setSelected(!bean.isSelected());
                for (PhoneAlbumBean.ClassBean classBean : bean.getClassBeanList()) {
                    classBean.setSelected(bean.isSelected());
                }
                mPhoneAlbumAdapter.notifyDataSetChanged();
                if (bean.isSelected()) {
                    instance.addItems(bean.getClassBeanList());
                } else {
                    instance.removeItems(bean.getClassBeanList());
                }
            }
        } else if (adapter instanceof PhotoChildAdapter) {
            PhotoChildAdapter photoChildAdapter = (PhotoChildAdapter) adapter;
            PhoneAlbumBean.ClassBean classBean = photoChildAdapter.getItem(position);
            if (mode == 1) {
                // The viewer gets every loaded item across all sections plus the tapped one, so it
                // can page through the whole album; type 32 and the album id travel as static
                // fields.
                List<PhoneAlbumBean.ClassBean> classBeanList = new ArrayList<>();
                for (PhoneAlbumBean phoneAlbumBean : mPhoneAlbumAdapter.getData()) {
                    classBeanList.addAll(phoneAlbumBean.getClassBeanList());
                }
                CloudSeeActivity.cloudSeeBeanList = classBeanList;
                CloudSeeActivity.cloudSeeBean = classBean;
                CloudSeeActivity.cloudSeeType = 32;
                CloudSeeActivity.seeAlbumId = albumBean.getId();
                startActivityForResult(new Intent(mContext, CloudSeeActivity.class), 200);
            } else {
                // Toggles one child, then marks its parent section selected only if all its
                // siblings are now selected. Example: with two of three already selected, tapping
                // the third sets the section flag true.
                classBean.setSelected(!classBean.isSelected());
                photoChildAdapter.notifyDataSetChanged();
                boolean selectedAll = true;
                for (PhoneAlbumBean.ClassBean bean : photoChildAdapter.getData()) {
                    if (!bean.isSelected()) {
                        selectedAll = false;
                        break;
                    }
                }
                photoChildAdapter.parentItem.setSelected(selectedAll);
                mPhoneAlbumAdapter.notifyDataSetChanged();
                if (classBean.isSelected()) {
                    // Only the toggled child is added or removed, so selectedList changes by
                    // exactly one item.
                    instance.addItem(classBean, true);
                } else {
                    instance.removeItem(classBean);
                }
            }
        } else if (adapter instanceof VideoChildAdapter) {
            VideoChildAdapter videoChildAdapter = (VideoChildAdapter) adapter;
            PhoneAlbumBean.ClassBean classBean = videoChildAdapter.getItem(position);
            if (mode == 1) {
                List<PhoneAlbumBean.ClassBean> classBeanList = new ArrayList<>();
                for (PhoneAlbumBean phoneAlbumBean : mPhoneAlbumAdapter.getData()) {
                    classBeanList.addAll(phoneAlbumBean.getClassBeanList());
                }
                CloudSeeActivity.cloudSeeBeanList = classBeanList;
                CloudSeeActivity.cloudSeeBean = classBean;
                CloudSeeActivity.cloudSeeType = 32;
                CloudSeeActivity.seeAlbumId = albumBean.getId();
                startActivityForResult(new Intent(mContext, CloudSeeActivity.class), 200);
            } else {
                // Same selection flow as the image branch, kept separate because each child
                // adapter type exposes its own parentItem.
                classBean.setSelected(!classBean.isSelected());
                videoChildAdapter.notifyDataSetChanged();
                boolean selectedAll = true;
                for (PhoneAlbumBean.ClassBean bean : videoChildAdapter.getData()) {
                    if (!bean.isSelected()) {
                        selectedAll = false;
                        break;
                    }
                }
                videoChildAdapter.parentItem.setSelected(selectedAll);
                mPhoneAlbumAdapter.notifyDataSetChanged();
                if (classBean.isSelected()) {
                    instance.addItem(classBean, true);
                } else {
                    instance.removeItem(classBean);
                }
            }
        }
    }

    /**
     * Any long click enters edit mode; load-more is switched off while editing and turned back on
     * by the cancel button.
     */
    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        mDataBinding.layoutTopNormal.setVisibility(View.GONE);
        mDataBinding.layoutTopEdit.setVisibility(View.VISIBLE);
        mDataBinding.layoutBottomEdit.setVisibility(View.VISIBLE);
        mDataBinding.ivEmptyAdd.setVisibility(View.GONE);
        mode = 2;
        mPhoneAlbumAdapter.mode = 2;
        mPhoneAlbumAdapter.notifyDataSetChanged();
        mDataBinding.refreshLayout.setEnableLoadMore(false);
        return false;
    }

}
