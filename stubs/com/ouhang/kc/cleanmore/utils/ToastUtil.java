/*
 * Stand-in for the maker's ToastUtil, which is not to be had: it shows a short Toast with the
 * application context that the host gives it once through init.
 */
package com.ouhang.kc.cleanmore.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void showToastForShort(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
