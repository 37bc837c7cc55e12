package com.stark.cloud.album.lib.bean;

/** Stand-in for the cloud album library's photo (not served), with the fields its callers read. */
public class Photo {
    public int id;
    /** 0: in no album. */
    public int albumId;
    /** 1 or 3: image; anything else: video. */
    public int type;
    public long size;
    public long duration;
    /** Epoch millis. */
    public long shooting_time;
    public String md5sum;
    /** Name of the photo's file in the cloud folder. */
    public String file;
    /** In the recycle bin. */
    public boolean recycled;
    /** Loopback http urls of the file, filled when the data is read. */
    public transient String url, previewUrl, thumbUrl;
}
