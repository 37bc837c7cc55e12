/*
 * Keeps one process-wide list of listeners; UploadManager calls notifyBackupEnd after each
 * successful upload, and UploadActivity adds its listener in initView and removes it in onDestroy.
 */
package com.huawei.hms.videoeditor.ui.p;

import java.util.ArrayList;
import java.util.List;

/** The listeners told when a backup upload ends. */
public class BackupNotifier {

    private static final BackupNotifier sInstance = new BackupNotifier();

    private final List<OnBackupEndListener> mListeners = new ArrayList<>();

    public static BackupNotifier getInstance() {
        return sInstance;
    }

    public void addListener(OnBackupEndListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(OnBackupEndListener listener) {
        mListeners.remove(listener);
    }

    /** Tells every listener that a backup ended. */
    public void notifyBackupEnd() {
        // Loops over a copy, so a listener may add or remove listeners during the call without a
        // ConcurrentModificationException.
        for (OnBackupEndListener listener : new ArrayList<>(mListeners)) {
            listener.onBackupEnd();
        }
    }

    public interface OnBackupEndListener {
        void onBackupEnd();
    }
}
