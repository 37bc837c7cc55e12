/*
 * Drives AlbumDetailsActivity against cloud data written before each test: album 1 holds items
 * 100, 101 and 102, and albums 2 and 3 are empty. open() places the chosen album in the activity's
 * static fields, builds the activity and waits until either the list has groups or the empty
 * layout is shown. The tests check results both on screen and in the re-read cloud.json.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fgjijian.xce.R;
import com.huawei.hms.videoeditor.ui.p.PhoneAlbumAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stark.cloud.album.lib.bean.Album;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flc.ast.Cloud;
import flc.ast.bean.PhoneAlbumBean;
import flc.ast.dialog.AddTipsDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailsActivityTest {

    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the L suffix makes the product a
     * long, ready to add to timestamps.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Base shooting time for album 1's items. The later items are DAY later, so they fall into a
     * separate, newer day group.
     */
    private static final long NOV_14 = 1699963200000L;

    private Cloud cloud;
    private AlbumDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        cloud = new Cloud();
        cloud.album("旅行");
        cloud.album("空");
        cloud.album("家");
        // Ids follow creation order: item 100 of type 3 is alone on the first day, and photo 101
        // and video 102 come one day later, 102 a minute after 101. The delete test relies on this
        // when it expects child (0,0) to be 102.
        cloud.photo(1, 3, NOV_14);
        cloud.photo(1, 1, NOV_14 + DAY);
        cloud.photo(1, 2, NOV_14 + DAY + 60000);
        cloud.save();
    }

    @After
    public void tearDown() {
        Cloud.tearDown();
    }

    private void open(int albumId) {
        // Album id n is stored at list index n-1. The password is set to empty explicitly because
        // the field is static and could otherwise keep a value set earlier.
        AlbumDetailsActivity.albumBean = Cloud.read().albums.get(albumId - 1);
        AlbumDetailsActivity.albumPassword = "";
        activity = Robolectric.buildActivity(AlbumDetailsActivity.class).setup().get();
        // Either outcome ends loading: a non-empty album fills the adapter, and an empty one shows
        // layoutEmpty. settle() then lets the layout finish so that child views exist.
        Cloud.waitUntil(() -> adapter().getData().size() > 0 || view(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
        Cloud.settle();
    }

    private PhoneAlbumAdapter adapter() {
        return (PhoneAlbumAdapter) ((RecyclerView) view(R.id.recyclerView)).getAdapter();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void opensTheAlbumGroupedByDayNewestFirst() {
        open(1);
        assertEquals("旅行", text(R.id.tvTitle));
        assertTrue(text(R.id.tvCreateTime).contains("2023-11-1"));
        assertEquals(2, adapter().getData().size());
        PhoneAlbumBean newest = adapter().getData().get(0);
        assertTrue(newest.getDate().compareTo(adapter().getData().get(1).getDate()) > 0);
        // The newest day holds photo 101 and video 102, and the older day holds only item 100; the
        // counts below expect two images and one video over the whole album.
        assertEquals(2, newest.getClassBeanList().size());
        assertEquals("2", text(R.id.tvImageCount));
        assertEquals("1", text(R.id.tvVideoCount));
    }

    @Test
    public void emptyAlbumShowsTheEmptyLayout() {
        open(2);
        assertEquals(View.VISIBLE, view(R.id.layoutEmpty).getVisibility());
        assertEquals(View.GONE, view(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void loadMoreAppendsPagesAndAFailureKeepsTheListAndThePage() {
        // Adds 100 more photos, all on the second day, giving 103 items. The first page holds 100
        // of them, as the next assertion checks, which leaves 3 for a second page.
        for (int i = 0; i < 100; i++) {
            cloud.photo(1, 1, NOV_14 + DAY + i);
        }
        cloud.save();
        open(1);
        assertEquals(100, count());
        SmartRefreshLayout refreshLayout = view(R.id.refreshLayout);
        // Removing album 1 from the cloud makes the next page request fail. The list must stay
        // visible instead of turning into the empty layout.
        Album album = cloud.albums.remove(0);
        cloud.save();
        refreshLayout.autoLoadMore();
        Cloud.waitToast("相册不存在");
        Cloud.settle();
        assertEquals(View.GONE, view(R.id.layoutEmpty).getVisibility());
        assertEquals(View.VISIBLE, refreshLayout.getVisibility());
        // With the album back, load-more fetches the remaining 3 items. Reaching 103 shows that
        // the failed attempt did not advance the page, because a skipped page would leave the
        // count at 100.
        cloud.albums.add(0, album);
        cloud.save();
        refreshLayout.autoLoadMore();
        Cloud.waitUntil(() -> count() == 103);
        Cloud.settle();
        // Unlike a failed load-more, a refresh of a missing album ends in the empty layout.
        cloud.albums.remove(0);
        cloud.save();
        refreshLayout.autoRefresh();
        Cloud.waitUntil(() -> view(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
    }

    private int count() {
        return adapter().getData().stream().mapToInt(group -> group.getClassBeanList().size()).sum();
    }

    /** The child view of item i of group g. */
    private View child(int g, int i) {
        RecyclerView groups = view(R.id.recyclerView);
        // getChildAt counts laid-out views, not adapter positions, so g and i address rows that
        // are on screen.
        return ((RecyclerView) groups.getChildAt(g).findViewById(R.id.rvPhoneAlbumChild)).getChildAt(i);
    }

    private void tap(View v) {
        v.performClick();
        Cloud.settle();
    }

    /**
     * Edit mode is entered by long-pressing the first item; the tests then tap items to select
     * them.
     */
    private void editMode() {
        child(0, 0).performLongClick();
        Cloud.settle();
    }

    @Test
    public void longPressEditsAndCancelClearsTheSelection() {
        open(1);
        editMode();
        assertEquals(View.VISIBLE, view(R.id.layoutTopEdit).getVisibility());
        // autoLoadMore returns false while editing, which shows paging is off in edit mode; after
        // cancel it returns true again.
        assertFalse(((SmartRefreshLayout) view(R.id.refreshLayout)).autoLoadMore());
        tap(child(0, 0));
        assertTrue(child(0, 0).findViewById(R.id.ivPhotoChildSelector).isSelected());
        tap(view(R.id.ivAlbumDetailsCancel));
        assertEquals(View.VISIBLE, view(R.id.layoutTopNormal).getVisibility());
        assertEquals(1, adapter().mode);
        // Cancel must also clear every item's selected flag, not only switch the top bar back.
        assertTrue(adapter().getData().stream().flatMap(group -> group.getClassBeanList().stream()).noneMatch(PhoneAlbumBean.ClassBean::isSelected));
        assertTrue(((SmartRefreshLayout) view(R.id.refreshLayout)).autoLoadMore());
    }

    @Test
    public void selectionFollowsChildrenGroupsAndSelectAll() {
        open(1);
        editMode();
        // Group 0 holds two items: selecting one leaves the group unselected, and selecting both
        // selects it.
        tap(child(0, 0));
        assertFalse(adapter().getData().get(0).isSelected());
        tap(child(0, 1));
        assertTrue(adapter().getData().get(0).isSelected());
        assertEquals("全选", text(R.id.ivAlbumDetailsSelectAll));
        // Selecting group 1 through its header selector covers the whole album, so the select-all
        // button switches its text; two more taps toggle it off and on.
        tap(((RecyclerView) view(R.id.recyclerView)).getChildAt(1).findViewById(R.id.ivPhoneAlbumSelector));
        assertEquals("取消全选", text(R.id.ivAlbumDetailsSelectAll));
        tap(view(R.id.ivAlbumDetailsSelectAll));
        assertEquals("全选", text(R.id.ivAlbumDetailsSelectAll));
        tap(view(R.id.ivAlbumDetailsSelectAll));
        assertEquals("取消全选", text(R.id.ivAlbumDetailsSelectAll));
    }

    @Test
    public void deleteRecyclesOrDeletesTheSelectionAndPrunesTheList() {
        open(1);
        // Deleting with nothing selected only shows a toast.
        tap(view(R.id.ivAlbumDetailsDelete));
        assertEquals("请先选择要删除的照片", Cloud.toast());
        editMode();
        tap(child(0, 0));
        tap(view(R.id.ivAlbumDetailsDelete));
        // The positive button recycles: item 102, first in the newest group, is flagged recycled
        // in cloud.json and removed from the list, which brings the video count to 0.
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Cloud.read().find(102).recycled);
        assertEquals(1, adapter().getData().get(0).getClassBeanList().size());
        assertEquals("0", text(R.id.tvVideoCount));
        tap(((RecyclerView) view(R.id.recyclerView)).getChildAt(1).findViewById(R.id.ivPhoneAlbumSelector));
        tap(view(R.id.ivAlbumDetailsDelete));
        // The neutral button deletes for good: item 100 disappears from cloud.json, and its day
        // group disappears once it is empty.
        Cloud.tap(DialogInterface.BUTTON_NEUTRAL);
        assertNull(Cloud.read().find(100));
        assertEquals(1, adapter().getData().size());
        assertEquals("1", text(R.id.tvImageCount));
    }

    @Test
    public void shareTakesExactlyOneItem() {
        open(1);
        tap(view(R.id.ivAlbumDetailsShare));
        assertEquals("请先选择要分享的照片", Cloud.toast());
        editMode();
        tap(child(0, 0));
        tap(child(0, 1));
        tap(view(R.id.ivAlbumDetailsShare));
        assertEquals("一次只能分享一项", Cloud.toast());
        tap(child(0, 0));
        tap(view(R.id.ivAlbumDetailsShare));
        Cloud.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void moveHandsTheSelectionToAnotherAlbum() {
        open(1);
        editMode();
        tap(child(0, 0));
        // Move uses AddActivity's static addType, here 28. AddActivity lists two albums, and
        // tapping the second moves item 102 into album 3.
        tap(view(R.id.ivAlbumDetailsMove));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(28, AddActivity.addType);
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        RecyclerView albums = add.findViewById(R.id.recyclerView);
        Cloud.waitUntil(() -> albums.getChildCount() == 2);
        tap(albums.getChildAt(1));
        Cloud.waitUntil(add::isFinishing);
        assertEquals(3, Cloud.read().find(102).albumId);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The move result is delivered to the details activity by hand. The activity then reloads,
        // drops the moved item and shows the success toast.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        Cloud.waitUntil(() -> count() == 2);
        assertEquals("移动成功", Cloud.toast());
    }

    @Test
    public void addButtonShowsTheTips() {
        open(2);
        tap(view(R.id.ivAlbumDetailsAdd));
        assertTrue(Cloud.dialog() instanceof AddTipsDialog && Cloud.dialog().isShowing());
    }

    @Test
    public void settingsRenameTheAlbum() {
        open(1);
        tap(view(R.id.ivAlbumDetailsSet));
        // The settings dialog's positive button opens the rename dialog, whose field is found by
        // android.R.id.edit; confirming renames the album both in cloud.json and in the title.
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        ((EditText) Cloud.dialog().findViewById(android.R.id.edit)).setText("海边");
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("海边", Cloud.read().albums.get(0).name);
        assertEquals("海边", text(R.id.tvTitle));
    }

    @Test
    public void settingsDeleteTheAlbumAloneOrWithItsPhotos() {
        open(1);
        tap(view(R.id.ivAlbumDetailsSet));
        // Neutral opens the delete dialog and positive deletes the album alone: its photos stay,
        // moved to album id 0 and not recycled.
        Cloud.tap(DialogInterface.BUTTON_NEUTRAL);
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        Cloud after = Cloud.read();
        assertEquals(2, after.albums.size());
        assertTrue(after.photos.stream().allMatch(photo -> photo.albumId == 0 && !photo.recycled));
        // Saving the original data again restores album 1 for the second round.
        cloud.save();
        open(1);
        tap(view(R.id.ivAlbumDetailsSet));
        // Neutral twice chooses deleting with the photos, and the positive button of the dialog
        // that follows ends with every photo recycled.
        Cloud.tap(DialogInterface.BUTTON_NEUTRAL);
        Cloud.tap(DialogInterface.BUTTON_NEUTRAL);
        Cloud.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(Cloud.read().photos.stream().allMatch(photo -> photo.recycled));
    }

    @Test
    public void tapInBrowseModeOpensTheViewerAndItsResultReloads() {
        // In browse mode a tap opens CloudSeeActivity with type 32, the whole album of 3 items as
        // its list and the tapped item 101 as current. The viewer's result reloads the album,
        // which here drops item 100.
        open(1);
        tap(child(0, 1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudSeeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(32, CloudSeeActivity.cloudSeeType);
        assertEquals(3, CloudSeeActivity.cloudSeeBeanList.size());
        assertEquals(101, CloudSeeActivity.cloudSeeBean.getImageId());
        cloud.photos.remove(0);
        cloud.save();
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        Cloud.waitUntil(() -> count() == 2);
    }
}
