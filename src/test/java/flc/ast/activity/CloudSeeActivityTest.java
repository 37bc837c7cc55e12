/*
 * Exercises CloudSeeActivity, the single-item viewer, on cloud items and on local files. Setup
 * stores photo 100, video 101 and photo 102 in album 1, grants media read permissions and
 * registers streams for gallery inserts. open() sets the activity's static inputs (type, item
 * list, current item, album 1) and then builds it. The type decides what each button does, and the
 * tests read the outcome from currentOperationType, cloud.json, files on disk, toasts and started
 * intents.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fgjijian.xce.R;
import com.huawei.hms.videoeditor.ui.p.AppPrefs;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.stark.cloud.album.lib.bean.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flc.ast.Cloud;
import flc.ast.bean.PhoneAlbumBean;
import stark.common.basic.event.usersys.IUserSysEvent;
import stark.common.basic.event.usersys.UserSysEventProxy;

@RunWith(RobolectricTestRunner.class)
public class CloudSeeActivityTest {

    private Cloud cloud;
    private ActivityController<CloudSeeActivity> controller;
    private CloudSeeActivity activity;

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        cloud = new Cloud();
        cloud.album("旅行");
        cloud.album("家");
        cloud.photo(1, 1, 3000);
        cloud.photo(1, 2, 2000);
        cloud.photo(1, 1, 1000);
        cloud.save();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Cloud.gallery();
    }

    @After
    public void tearDown() throws Exception {
        // pay() replaces the static proxy, so a plain proxy is put back after every test to keep a
        // paid answer from reaching later tests.
        proxy(new UserSysEventProxy());
        Cloud.tearDown();
    }

    private List<PhoneAlbumBean.ClassBean> cloudBeans() {
        List<PhoneAlbumBean.ClassBean> beans = new ArrayList<>();
        // Builds items the way the album screen does, from the photos as the cloud lists them, so
        // their urls point at the loopback server.
        for (Photo photo : Cloud.listed(1)) {
            beans.add(Cloud.bean(photo));
        }
        return beans;
    }

    /** A local item of the type, its file in the app's files under dir. */
    private static PhoneAlbumBean.ClassBean local(String dir, String name, int type) {
        String path = PathUtils.getInternalAppFilesPath() + dir + "/" + name;
        new File(path).getParentFile().mkdirs();
        Cloud.file(path);
        PhoneAlbumBean.ClassBean bean = new PhoneAlbumBean.ClassBean(path, path, path, 0, 0, type, com.blankj.utilcode.util.FileUtils.getFileMD5ToString(path), 0);
        bean.setSize(new File(path).length());
        // A fixed media uri that the wallpaper test expects to find saved under wallpaper_video.
        bean.setUriString("content://media/external/video/media/5");
        return bean;
    }

    private void open(int type, List<PhoneAlbumBean.ClassBean> beans, int index) {
        CloudSeeActivity.cloudSeeType = type;
        CloudSeeActivity.cloudSeeBeanList = beans;
        CloudSeeActivity.cloudSeeBean = beans.get(index);
        CloudSeeActivity.seeAlbumId = 1;
        controller = Robolectric.buildActivity(CloudSeeActivity.class).setup();
        activity = controller.get();
        Cloud.settle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        Cloud.settle();
    }

    private void finishedWith(int operation) {
        Cloud.waitUntil(activity::isFinishing);
        // The viewer reports what it did in the currentOperationType extra; these tests expect 1
        // after a delete and 2 after a recover.
        assertEquals(operation, shadowOf(activity).getResultIntent().getIntExtra("currentOperationType", 0));
    }

    /** Only a test pays: it puts in a billing proxy that answers paid. */
    private void pay() throws Exception {
        proxy(new UserSysEventProxy() {
            @Override
            public void payEvent(Activity activity, IUserSysEvent.IPayEventCallback callback) {
                callback.onPayOk(true);
            }
        });
    }

    /**
     * Replaces the singleton through reflection on its private static sInstance field.
     */
    private static void proxy(UserSysEventProxy proxy) throws ReflectiveOperationException {
        java.lang.reflect.Field instance = UserSysEventProxy.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, proxy);
    }

    @Test
    public void pagesPlayTheVideoAndReleaseIt() {
        open(32, cloudBeans(), 0);
        RecyclerView pager = activity.findViewById(R.id.rvCloudSee);
        // Page 1 holds the video, and playing it hides its play button and registers one player.
        // Scrolling to another page releases it, and so does destroying the activity while it
        // plays.
        pager.smoothScrollToPosition(1);
        Cloud.waitUntil(() -> activity.currentIndex == 1);
        View play = pager.getChildAt(0).findViewById(R.id.img_play);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(1, GSYVideoManager.sPlaying.size());
        pager.smoothScrollToPosition(2);
        Cloud.waitUntil(() -> activity.currentIndex == 2);
        assertTrue(GSYVideoManager.sPlaying.isEmpty());
        pager.smoothScrollToPosition(1);
        Cloud.waitUntil(() -> activity.currentIndex == 1);
        pager.getChildAt(0).findViewById(R.id.img_play).performClick();
        controller.destroy();
        assertTrue(GSYVideoManager.sPlaying.isEmpty());
    }

    @Test
    public void collectionIsKeptAcrossRuns() {
        List<PhoneAlbumBean.ClassBean> beans = Arrays.asList(local("/local", "a.png", 18));
        open(21, beans, 0);
        // The collection is stored in AppPrefs and outlives the activity, so a second open shows
        // the item as collected, and tapping again removes it.
        tap(R.id.ivCloudSeeCollection);
        assertEquals(1, AppPrefs.getCollectionList().size());
        controller.destroy();
        open(21, beans, 0);
        TextView collection = activity.findViewById(R.id.ivCloudSeeCollection);
        assertEquals("已收藏", collection.getText().toString());
        tap(R.id.ivCloudSeeCollection);
        assertEquals("收藏", collection.getText().toString());
        assertTrue(AppPrefs.getCollectionList().isEmpty());
    }

    @Test
    public void deleteInEachOfItsForms() {
        open(32, cloudBeans(), 0);
        // Type 32 with positive recycles item 100 in cloud.json.
        tap(R.id.ivCloudSeeDelete);
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        finishedWith(1);
        assertTrue(Cloud.read().find(100).recycled);

        // Type 22 with neutral deletes item 101 from the cloud for good.
        open(22, cloudBeans(), 0);
        tap(R.id.ivCloudSeeDelete);
        Cloud.tap(DialogInterface.BUTTON_NEUTRAL);
        finishedWith(1);
        assertNull(Cloud.read().find(101));

        // Type 33, the recycle-bin view, deletes item 100 for good with positive.
        open(33, Arrays.asList(Cloud.bean(Cloud.read().find(100))), 0);
        tap(R.id.ivCloudSeeDelete);
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        finishedWith(1);
        assertNull(Cloud.read().find(100));

        PhoneAlbumBean.ClassBean binned = local("/appRecycleBin", "b.png", 18);
        // Type 37 deletes a local file kept in appRecycleBin.
        open(37, Arrays.asList(binned), 0);
        tap(R.id.ivCloudSeeDelete);
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        finishedWith(1);
        assertFalse(new File(binned.getPath()).exists());

        // Type 21, a phone file: once external storage and MANAGE_EXTERNAL_STORAGE are granted,
        // two confirmations remove c.png from /local and leave exactly one file in appRecycleBin,
        // because b.png was deleted above.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        PhoneAlbumBean.ClassBean phone = local("/local", "c.png", 18);
        open(21, Arrays.asList(phone), 0);
        tap(R.id.ivCloudSeeDelete);
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        finishedWith(1);
        assertFalse(new File(phone.getPath()).exists());
        assertEquals(1, new File(PathUtils.getInternalAppFilesPath() + "/appRecycleBin").list().length);
    }

    @Test
    public void downloadSavesToTheGalleryWhileFreeUsesLast() {
        List<PhoneAlbumBean.ClassBean> beans = cloudBeans();
        open(32, beans, 0);
        // A successful download inserts one gallery row. A url with an extra character fails with
        // a toast and inserts nothing.
        tap(R.id.ivCloudSeeDownload);
        Cloud.waitToast("已保存到相册");
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());

        Photo missing = Cloud.listed(1).get(0);
        missing.url += "x";
        open(32, Arrays.asList(Cloud.bean(missing)), 0);
        tap(R.id.ivCloudSeeDownload);
        Cloud.waitToast("下载失败");

        // Setting the free counter in freeNumOfTimes to 6 makes the next tap refuse with a toast
        // before any download, so the insert count stays 1.
        SPUtils.getInstance("freeNumOfTimes").put("cloud_download_photo", 6);
        tap(R.id.ivCloudSeeDownload);
        assertEquals("免费次数已用完，开通会员后可继续使用", Cloud.toast());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void shareSendsTheItem() {
        open(32, cloudBeans(), 0);
        tap(R.id.ivCloudSeeShare);
        Cloud.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        open(21, Arrays.asList(local("/local", "a.png", 18)), 0);
        tap(R.id.ivCloudSeeShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void recoverIsClosedUnpaidAndRestoresWhenPaid() throws Exception {
        cloud.find(102).recycled = true;
        cloud.save();
        List<PhoneAlbumBean.ClassBean> bin = Arrays.asList(Cloud.bean(Cloud.read().find(102)));
        // For types 33 and 37 the ivCloudSeeShare button recovers. With the default proxy nothing
        // changes, and after pay() item 102 is restored and the activity finishes with 2.
        open(33, bin, 0);
        tap(R.id.ivCloudSeeShare);
        assertFalse(activity.isFinishing());
        assertTrue(Cloud.read().find(102).recycled);

        pay();
        tap(R.id.ivCloudSeeShare);
        finishedWith(2);
        assertFalse(Cloud.read().find(102).recycled);

        PhoneAlbumBean.ClassBean binned = local("/appRecycleBin", "b.png", 18);
        // Recovering a local bin file removes it from appRecycleBin and inserts one gallery row.
        open(37, Arrays.asList(binned), 0);
        tap(R.id.ivCloudSeeShare);
        finishedWith(2);
        assertFalse(new File(binned.getPath()).exists());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void wallpaperIsStillForImagesAndLiveForVideos() {
        // An image becomes a still wallpaper directly, with a success toast and no dialog left
        // open.
        open(21, Arrays.asList(local("/local", "a.png", 18)), 0);
        tap(R.id.ivCloudSeeSetWallpaper);
        Cloud.waitToast("壁纸设置成功");
        assertFalse(Cloud.dialog().isShowing());

        // For a video whose bytes are not a picture, with invalid image data refused, the activity
        // starts the live-wallpaper picker and saves the item's uri string under wallpaper_video.
        // Its OK result shows a toast.
        open(21, Arrays.asList(local("/local", "v.mp4", 19)), 0);
        com.blankj.utilcode.util.FileIOUtils.writeFileFromString(PathUtils.getInternalAppFilesPath() + "/local/v.mp4", "not a picture");
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        tap(R.id.ivCloudSeeSetWallpaper);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals("content://media/external/video/media/5", SPUtils.getInstance("callShow").getString("wallpaper_video"));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("设置动态壁纸成功", Cloud.toast());
    }

    @Test
    public void editOpensThePicture() {
        PhoneAlbumBean.ClassBean bean = local("/local", "a.png", 18);
        open(21, Arrays.asList(bean), 0);
        // Edit hands the local path to EditPicActivity through a static field.
        tap(R.id.tvCloudSeeEdit);
        assertEquals(EditPicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(bean.getPath(), EditPicActivity.editPicPath);
    }

    @Test
    public void itemIsMarkedWhenItsMd5IsInTheCloud() {
        // The backup marker is selected when the item's md5 is already in the cloud; a newly
        // written local file is not there.
        open(32, cloudBeans(), 0);
        assertTrue(activity.findViewById(R.id.ivCloudSeeBackups).isSelected());
        open(21, Arrays.asList(local("/local", "a.png", 18)), 0);
        assertFalse(activity.findViewById(R.id.ivCloudSeeBackups).isSelected());
    }

    @Test
    public void backupUploadsTheItemAndMarksItWhenDone() {
        PhoneAlbumBean.ClassBean bean = local("/local", "a.png", 18);
        open(21, Arrays.asList(bean), 0);
        // Backup starts UploadActivity, which is built here by hand. The upload lands with albumId
        // 0, marks the item, and usedSpace catches up with the sum of all cloud sizes.
        tap(R.id.ivCloudSeeBackups);
        assertEquals(UploadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        Cloud.waitToast("备份成功");
        assertTrue(activity.findViewById(R.id.ivCloudSeeBackups).isSelected());
        assertTrue(Cloud.read().photos.stream().anyMatch(photo -> photo.md5sum.equals(bean.getMd5String()) && photo.albumId == 0));
        Cloud.waitUntil(() -> AppPrefs.getUsedSpace() == Cloud.read().photos.stream().mapToLong(photo -> photo.size).sum());
        RecyclerView list = upload.findViewById(R.id.recyclerView);
        Cloud.settle();
        TextView row = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tvAlbumName);
        assertEquals("a.png 已备份", row.getText().toString());
    }

    @Test
    public void backupRefusesWhatTheCloudHasOrCannotHold() {
        // total is set to the current sizes plus 10 bytes. The new local file holds an image plus
        // its path text, so it is larger than 10 bytes and cannot fit.
        cloud.total = cloud.photos.stream().mapToLong(photo -> photo.size).sum() + 10;
        cloud.save();
        open(21, Arrays.asList(local("/local", "c.png", 18)), 0);
        tap(R.id.ivCloudSeeBackups);
        Cloud.waitToast("云空间不足，无法备份");
        assertNull(shadowOf(activity).getNextStartedActivity());

        PhoneAlbumBean.ClassBean same = local("/local", "same.png", 18);
        com.blankj.utilcode.util.FileUtils.copy(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cloud/100.png"), new File(same.getPath()), (src, dest) -> true);
        PhoneAlbumBean.ClassBean copy = new PhoneAlbumBean.ClassBean(same.getPath(), same.getPath(), same.getPath(), 0, 0, 18, cloud.find(100).md5sum, 0);
        PhoneAlbumBean.ClassBean backedUp = local("/local", "b.png", 18);
        backedUp.setStatus(1);
        // The current item is the copy at index 1, which carries item 100's md5. It starts
        // unmarked, and the tap finds that md5 in the cloud, refuses with a toast and marks the
        // item.
        open(21, Arrays.asList(backedUp, copy), 1);
        assertFalse(activity.findViewById(R.id.ivCloudSeeBackups).isSelected());
        tap(R.id.ivCloudSeeBackups);
        Cloud.waitToast("云端已有该文件，无需备份");
        assertTrue(activity.findViewById(R.id.ivCloudSeeBackups).isSelected());
    }

    @Test
    public void addToAlbumUploadsTheLocalItemIntoTheTappedAlbum() {
        PhoneAlbumBean.ClassBean bean = local("/local", "a.png", 18);
        open(21, Arrays.asList(bean), 0);
        // Add uses AddActivity with addType 21. Its single listed album is album 2, and tapping it
        // uploads the local file there and marks the item in the viewer.
        tap(R.id.ivCloudSeeAdd);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(21, AddActivity.addType);
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        RecyclerView albums = add.findViewById(R.id.recyclerView);
        Cloud.waitUntil(() -> albums.getChildCount() == 1);
        albums.getChildAt(0).performClick();
        Cloud.waitUntil(add::isFinishing);
        assertTrue(Cloud.read().photos.stream().anyMatch(photo -> photo.md5sum.equals(bean.getMd5String()) && photo.albumId == 2));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("添加到相册成功", Cloud.toast());
        assertTrue(activity.findViewById(R.id.ivCloudSeeBackups).isSelected());
    }
}
