package com.huawei.hms.videoeditor.ui.p;

import java.util.ArrayList;
import java.util.List;

/** The listeners told when a backup upload ends. */
public class lc1 {

    private static final lc1 sInstance = new lc1();

    private final List<a> mListeners = new ArrayList<>();

    public static lc1 b() {
        return sInstance;
    }

    public void a(a listener) {
        mListeners.add(listener);
    }

    public void c(a listener) {
        mListeners.remove(listener);
    }

    /** Tells every listener that a backup ended. */
    public void d() {
        for (a listener : new ArrayList<>(mListeners)) {
            listener.a();
        }
    }

    public interface a {
        void a();
    }
}
