/*
 * Checks that HomeActivity lists every album stored in the cloud data and that tapping one opens
 * AlbumDetailsActivity. The album travels through AlbumDetailsActivity's static fields, so the
 * test reads them after the tap.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fgjijian.xce.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flc.ast.activity.AlbumDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
    }

    @After
    public void tearDown() {
        Cloud.tearDown();
    }

    @Test
    public void listsAlbumsAndOpensTheTappedOne() {
        Cloud cloud = new Cloud();
        cloud.album("旅行");
        // The second album has a password, so the test can see it handed over as albumPassword
        // together with the album.
        cloud.album("家人").password = "1234";
        cloud.save();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills asynchronously from the cloud data. Waiting for two children also makes
        // sure that child 1 exists before it is tapped.
        Cloud.waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("家人", AlbumDetailsActivity.albumBean.name);
        assertEquals("1234", AlbumDetailsActivity.albumPassword);
    }
}
