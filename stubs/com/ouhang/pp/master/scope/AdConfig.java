/*
 * Stand-in for the ad service's config of one ad place, not rebuilt here: it keeps the container.
 */
package com.ouhang.pp.master.scope;

import android.app.Activity;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class AdConfig {
    private WeakReference<FrameLayout> container;

    public void setActivity(WeakReference<Activity> activity) {
    }

    public void setPage(String page) {
    }

    public void setContainer(WeakReference<FrameLayout> container) {
        this.container = container;
    }

    public FrameLayout getContainer() {
        return container.get();
    }

    public void setSlot(String slot) {
    }
}
