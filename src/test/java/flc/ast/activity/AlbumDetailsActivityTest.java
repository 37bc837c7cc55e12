package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fgjijian.xce.R;
import com.huawei.hms.videoeditor.ui.p.PhoneAlbumAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flc.ast.Cloud;
import flc.ast.bean.PhoneAlbumBean;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailsActivityTest {

    private static final long DAY = 24 * 3600 * 1000L;
    private static final long NOV_14 = 1699963200000L;

    private Cloud cloud;
    private AlbumDetailsActivity activity;

    @Before
    public void setUp() {
        Cloud.setUp();
        cloud = new Cloud();
        cloud.album("旅行");
        cloud.album("空");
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
        AlbumDetailsActivity.albumBean = Cloud.read().albums.get(albumId - 1);
        AlbumDetailsActivity.albumPassword = "";
        activity = Robolectric.buildActivity(AlbumDetailsActivity.class).setup().get();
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
}
