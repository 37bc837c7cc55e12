/*
 * Models items as day groups: a PhoneAlbumBean holds a date string, the list of ClassBean items
 * for that day and a selected flag for edit mode. The list is stored as the reference given, so
 * the adapters that show it and the code that sorts or edits it share one list.
 */
package flc.ast.bean;

import java.util.List;

/** One day's group of items. */
public class PhoneAlbumBean {

    /**
     * AlbumDataHelper sorts groups by this string, so its format decides the order.
     */
    private final String date;
    private final List<ClassBean> classBeanList;
    /**
     * Group selection, drawn by PhoneAlbumAdapter's selector; it is separate from each child's own
     * flag, and nothing here keeps the two in step.
     */
    private boolean selected;

    public PhoneAlbumBean(String date, List<ClassBean> classBeanList) {
        this.date = date;
        this.classBeanList = classBeanList;
    }

    public String getDate() {
        return date;
    }

    public List<ClassBean> getClassBeanList() {
        return classBeanList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** An image (type 18) or video (19); status 1: backed up in the cloud. */
    public static class ClassBean {

        /**
         * path is what is uploaded, played in the viewer and listed on the upload screen;
         * thumbPath is what the grid cells load.
         */
        private final String path;
        private final String previewPath;
        private final String thumbPath;
        /**
         * Cloud id of the item; AddActivity sends these ids to movePhoto for cloud items.
         */
        private final int imageId;
        /**
         * In milliseconds; PhotoChildAdapter divides by 1000 for its mm:ss label.
         */
        private final long duration;
        /**
         * Fixed at construction; 19 turns on the duration label and the video player, and a group
         * made only of 19s gets VideoChildAdapter.
         */
        private final int type;
        private final String md5String;
        /**
         * Not final, unlike the other constructor fields, because UploadManager sets it to 1 when
         * an upload succeeds and UploadActivity reads it to choose its text.
         */
        private int status;
        private String uriString;
        private long size;
        private long shootTime;
        private boolean selected;

        public ClassBean(String path, String previewPath, String thumbPath, int imageId, long duration, int type, String md5String, int status) {
            this.path = path;
            this.previewPath = previewPath;
            this.thumbPath = thumbPath;
            this.imageId = imageId;
            this.duration = duration;
            this.type = type;
            this.md5String = md5String;
            this.status = status;
        }

        public String getPath() {
            return path;
        }

        public String getPreviewPath() {
            return previewPath;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public int getImageId() {
            return imageId;
        }

        public long getDuration() {
            return duration;
        }

        public int getType() {
            return type;
        }

        public String getMd5String() {
            return md5String;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUriString() {
            return uriString;
        }

        public void setUriString(String uriString) {
            this.uriString = uriString;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getShootTime() {
            return shootTime;
        }

        public void setShootTime(long shootTime) {
            this.shootTime = shootTime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
