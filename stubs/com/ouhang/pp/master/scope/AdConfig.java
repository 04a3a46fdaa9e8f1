/*
 * Stand-in for the ad service's config of one ad place, which is not rebuilt here. Its placeholder
 * ad needs only the container; the activity, page and slot are taken and left unused.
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
