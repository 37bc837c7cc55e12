package com.huawei.hms.videoeditor.ui.p;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.stark.cloud.album.lib.bean.Album;
import com.stark.cloud.album.lib.bean.Photo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stark.common.basic.retrofit.INewReqRetCallback;

/**
 * Stand-in for the maker's cloud album service and its server (not served). Albums, photos and
 * the recycle bin are kept in cloud/cloud.json in the app's files, with the photo files beside
 * it, and every answer is computed from them. The photos are served over http on loopback, as the
 * real service serves them over the network. Answers come on the main thread, code 0 with the
 * data or a message (with false where the caller reads a boolean).
 */
public class CloudApiManager {

    private static CloudApiManager sInstance;

    private final ServerSocket mServer;

    private CloudApiManager() {
        try {
            mServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread thread = new Thread(this::serve, "cloud-album-http");
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized CloudApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new CloudApiManager();
        }
        return sInstance;
    }

    /** The albums, each with the url of its newest photo as cover. */
    public synchronized void getAlbumList(LifecycleOwner owner, INewReqRetCallback callback) {
        Store store = load();
        for (Album album : store.albums) {
            List<Photo> photos = inAlbum(store, album.id);
            album.coverUrl = photos.isEmpty() ? null : photos.get(0).url;
        }
        answer(callback, 0, "", store.albums);
    }

    /** The album's photos, newest first, page by page from 1; null past the last one. */
    public synchronized void getPhotoListByAlbum(LifecycleOwner owner, int albumId, int page, int size, INewReqRetCallback callback) {
        Store store = load();
        if (album(store, albumId) == null) {
            answer(callback, 1, "相册不存在", null);
            return;
        }
        List<Photo> photos = inAlbum(store, albumId);
        int from = (page - 1) * size;
        answer(callback, 0, "", from < photos.size() ? new ArrayList<>(photos.subList(from, Math.min(from + size, photos.size()))) : null);
    }

    public synchronized void updateAlbum(LifecycleOwner owner, int albumId, String name, String desc, String password, INewReqRetCallback callback) {
        Store store = load();
        Album album = album(store, albumId);
        if (album == null) {
            answer(callback, 1, "相册不存在", false);
            return;
        }
        album.name = name;
        album.password = password;
        save(store);
        answer(callback, 0, "", true);
    }

    public void deleteAlbum(LifecycleOwner owner, int albumId, int mode, INewReqRetCallback callback) {
        deleteAlbum(owner, albumId, mode, false, callback);
    }

    /**
     * Mode 0 removes the album only, its photos stay in the cloud in no album; mode 1 removes its
     * photos too, into the recycle bin when move, else for good.
     */
    public synchronized void deleteAlbum(LifecycleOwner owner, int albumId, int mode, boolean move, INewReqRetCallback callback) {
        Store store = load();
        Album album = album(store, albumId);
        if (album == null) {
            answer(callback, 1, "相册不存在", false);
            return;
        }
        store.albums.remove(album);
        List<Integer> ids = new ArrayList<>();
        for (Photo photo : store.photos) {
            if (photo.albumId == albumId) {
                photo.albumId = 0;
                ids.add(photo.id);
            }
        }
        if (mode == 1) {
            remove(store, ids, move);
        }
        save(store);
        answer(callback, 0, "", true);
    }

    /** Into the recycle bin when move, else for good. */
    public synchronized void deletePhoto(LifecycleOwner owner, List<Integer> photoIds, boolean move, INewReqRetCallback callback) {
        Store store = load();
        remove(store, photoIds, move);
        save(store);
        answer(callback, 0, "", true);
    }

    public synchronized void recycleBinDelete(LifecycleOwner owner, List<Integer> photoIds, INewReqRetCallback callback) {
        deletePhoto(owner, photoIds, false, callback);
    }

    /** Back out of the recycle bin, into no album when its album is gone. */
    public synchronized void recycleBinRecover(LifecycleOwner owner, List<Integer> photoIds, INewReqRetCallback callback) {
        Store store = load();
        for (Photo photo : store.photos) {
            if (photoIds.contains(photo.id) && photo.recycled) {
                photo.recycled = false;
                photo.albumId = album(store, photo.albumId) == null ? 0 : photo.albumId;
            }
        }
        save(store);
        answer(callback, 0, "", true);
    }

    public synchronized void getAllPhotoMd5(LifecycleOwner owner, INewReqRetCallback callback) {
        List<String> md5List = new ArrayList<>();
        for (Photo photo : load().photos) {
            if (!photo.recycled) {
                md5List.add(photo.md5sum);
            }
        }
        answer(callback, 0, "", md5List);
    }

    /** The photo outside the recycle bin with this md5, or null. */
    public synchronized void getPhotoByMd5(LifecycleOwner owner, String md5, INewReqRetCallback callback) {
        Photo found = null;
        for (Photo photo : load().photos) {
            if (!photo.recycled && photo.md5sum.equalsIgnoreCase(md5)) {
                found = photo;
            }
        }
        answer(callback, 0, "", found);
    }

    /** Puts the photos into the album, out of whichever album held them. */
    public synchronized void movePhoto(LifecycleOwner owner, List<Integer> photoIds, int albumId, INewReqRetCallback callback) {
        Store store = load();
        if (album(store, albumId) == null) {
            answer(callback, 1, "相册不存在", false);
            return;
        }
        for (Photo photo : store.photos) {
            if (photoIds.contains(photo.id)) {
                photo.albumId = albumId;
            }
        }
        save(store);
        answer(callback, 0, "", true);
    }

    /** Uploads a local file into the album (0: into no album); the answer is the new Photo. */
    public synchronized void uploadPhoto(LifecycleOwner owner, int albumId, String path, long duration, INewReqRetCallback callback) {
        Store store = load();
        File source = new File(path);
        if (!source.isFile() || albumId != 0 && album(store, albumId) == null) {
            answer(callback, 1, "上传失败", null);
            return;
        }
        if (used(store) + source.length() > store.total) {
            answer(callback, 1, "云空间不足", null);
            return;
        }
        Photo photo = new Photo();
        photo.id = store.nextId++;
        photo.albumId = albumId;
        photo.type = ImageUtils.isImage(source) ? 1 : 2;
        photo.size = source.length();
        photo.duration = duration;
        photo.shooting_time = source.lastModified();
        photo.md5sum = FileUtils.getFileMD5ToString(source);
        photo.file = photo.id + "." + FileUtils.getFileExtension(source);
        FileUtils.copy(source, new File(dir(), photo.file));
        store.photos.add(photo);
        save(store);
        answer(callback, 0, "", photo);
    }

    /** The answer is {total, used} in bytes; photos in the recycle bin take space too. */
    public synchronized void getSpace(LifecycleOwner owner, INewReqRetCallback callback) {
        Store store = load();
        answer(callback, 0, "", new long[]{store.total, used(store)});
    }

    private static long used(Store store) {
        long used = 0;
        for (Photo photo : store.photos) {
            used += photo.size;
        }
        return used;
    }

    private static Album album(Store store, int albumId) {
        for (Album album : store.albums) {
            if (album.id == albumId) {
                return album;
            }
        }
        return null;
    }

    private static List<Photo> inAlbum(Store store, int albumId) {
        List<Photo> photos = new ArrayList<>();
        for (Photo photo : store.photos) {
            if (photo.albumId == albumId && !photo.recycled) {
                photos.add(photo);
            }
        }
        photos.sort((a, b) -> Long.compare(b.shooting_time, a.shooting_time));
        return photos;
    }

    private static void remove(Store store, List<Integer> photoIds, boolean move) {
        for (Iterator<Photo> it = store.photos.iterator(); it.hasNext(); ) {
            Photo photo = it.next();
            if (photoIds.contains(photo.id) && move) {
                photo.recycled = true;
            } else if (photoIds.contains(photo.id)) {
                it.remove();
                FileUtils.delete(new File(dir(), photo.file));
            }
        }
    }

    private static File dir() {
        File dir = new File(Utils.getApp().getFilesDir(), "cloud");
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    private Store load() {
        File file = new File(dir(), "cloud.json");
        Store store = file.exists() ? GsonUtils.fromJson(FileIOUtils.readFile2String(file), Store.class) : new Store();
        for (Photo photo : store.photos) {
            photo.url = photo.previewUrl = photo.thumbUrl = "http://" + mServer.getInetAddress().getHostAddress() + ":" + mServer.getLocalPort() + "/" + photo.file;
        }
        return store;
    }

    private static void save(Store store) {
        FileIOUtils.writeFileFromString(new File(dir(), "cloud.json"), GsonUtils.toJson(store));
    }

    /** After a network's delay, as the real server answers after the screen has been laid out. */
    private static void answer(INewReqRetCallback callback, int code, String msg, Object data) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onResult(code, msg, data), 100);
    }

    /** Serves GET /name with the file of that name in the cloud folder. */
    private void serve() {
        while (!mServer.isClosed()) {
            try (Socket socket = mServer.accept()) {
                String request = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                File file = new File(dir(), new File(request == null ? "" : request.split(" ")[1]).getName());
                OutputStream out = socket.getOutputStream();
                if (file.isFile()) {
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n").getBytes());
                    Files.copy(file.toPath(), out);
                } else {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** The content of cloud.json. */
    static class Store {
        long total = 1L << 30;
        int nextId = 1;
        List<Album> albums = new ArrayList<>();
        List<Photo> photos = new ArrayList<>();
    }
}
