/*
 * Enables or disables every descendant view of a group, and the root itself only on request.
 */
package com.renlabex.app.android.utility;

import android.view.View;
import android.view.ViewGroup;

public class ViewStateUtils {

    public static void setChildrenEnabled(ViewGroup root, boolean enabled) {
        setChildrenEnabled(root, enabled, false);
    }

    /**
     * Nested groups are switched by the loop itself, and the recursion uses the two-argument form,
     * so disableRoot affects only the topmost root.
     */
    public static void setChildrenEnabled(ViewGroup root, boolean enabled, boolean disableRoot) {
        if (disableRoot) {
            root.setEnabled(enabled);
        }
        int cnt = root.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View v = root.getChildAt(i);
            v.setEnabled(enabled);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                setChildrenEnabled(vg, enabled);
            }
        }
    }
}
