package flc.ast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.ui.p.CloudApiManager;
import com.stark.cloud.album.lib.bean.Album;
import com.stark.cloud.album.lib.bean.Photo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import flc.ast.bean.PhoneAlbumBean;

/** Test data for the cloud stand-in, in the layout of its cloud.json, and waiting helpers. */
public class Cloud {
    public long total = 1L << 30;
    public int nextId = 1000;
    public List<Album> albums = new ArrayList<>();
    public List<Photo> photos = new ArrayList<>();

    public static Cloud read() {
        return GsonUtils.fromJson(FileIOUtils.readFile2String(new File(dir(), "cloud.json")), Cloud.class);
    }

    public Album album(String name) {
        Album album = new Album();
        album.id = albums.size() + 1;
        album.name = name;
        album.created_at = "1700000000000";
        albums.add(album);
        return album;
    }

    /** A photo (type 1) or video (type 2) of the album, with a small file. */
    public Photo photo(int albumId, int type, long time) {
        Photo photo = new Photo();
        photo.id = 100 + photos.size();
        photo.albumId = albumId;
        photo.type = type;
        photo.shooting_time = time;
        photo.file = photo.id + ".png";
        File file = file(new File(dir(), photo.file).getPath());
        photo.size = file.length();
        photo.md5sum = FileUtils.getFileMD5ToString(file);
        photos.add(photo);
        return photo;
    }

    public Cloud save() {
        FileIOUtils.writeFileFromString(new File(dir(), "cloud.json"), GsonUtils.toJson(this));
        return this;
    }

    public Photo find(int id) {
        return photos.stream().filter(photo -> photo.id == id).findFirst().orElse(null);
    }

    /** A one-pixel PNG, made different for each path by bytes after its end. */
    public static File file(String path) {
        File file = new File(path);
        FileIOUtils.writeFileFromBytesByStream(file, android.util.Base64.decode(PNG, 0));
        FileIOUtils.writeFileFromString(file, path, true);
        return file;
    }

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    /** The album's photos as the stand-in answers them, with their loopback urls. */
    public static List<Photo> listed(int albumId) {
        List<List<Photo>> answer = new ArrayList<>();
        CloudApiManager.getInstance().getPhotoListByAlbum(null, albumId, 1, 100, (code, msg, data) -> answer.add((List<Photo>) data));
        waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** An item as the album screen makes it from a cloud photo. */
    public static PhoneAlbumBean.ClassBean bean(Photo photo) {
        PhoneAlbumBean.ClassBean bean = new PhoneAlbumBean.ClassBean(photo.url, photo.previewUrl, photo.thumbUrl, photo.id, 0,
                photo.type == 1 ? 18 : 19, photo.md5sum, 0);
        bean.setSize(photo.size);
        return bean;
    }

    private static File dir() {
        File dir = new File(Utils.getApp().getFilesDir(), "cloud");
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    /** Runs the main looper, with pauses for the background threads, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("last toast: " + toast(), condition.getAsBoolean());
    }

    public static void settle() {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Robolectric has no MediaStore: the gallery rows it makes up get streams that keep the bytes. */
    public static void gallery() {
        org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(Utils.getApp().getContentResolver());
        for (int id = 0; id < 3; id++) {
            resolver.registerOutputStreamSupplier(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), java.io.ByteArrayOutputStream::new);
        }
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the alert dialog on top. */
    public static void tap(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        settle();
    }

    /**
     * Does what a new process does: Android creates utilcodex's file provider, which Robolectric
     * does not, and SPUtils' cache of the last test's preferences is gone.
     */
    public static void setUp() throws ReflectiveOperationException {
        Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        java.lang.reflect.Field cache = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    public static void tearDown() {
        Glide.tearDown();
    }
}
