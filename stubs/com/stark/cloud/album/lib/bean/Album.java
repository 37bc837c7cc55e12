package com.stark.cloud.album.lib.bean;

/** Stand-in for the cloud album library's album (not served), with the fields its callers read. */
public class Album {
    public int id;
    public String name;
    public String password;
    /** Creation time, epoch millis as a string. */
    public String created_at;
    /** Url of the album's newest photo, filled when the albums are listed. */
    public transient String coverUrl;

    public int getId() {
        return id;
    }
}
