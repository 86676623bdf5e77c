/*
 * A list row that only shows an indeterminate loading indicator; binding leaves it untouched.
 */
package com.renlabex.app.android.view.holder;

import android.view.View;

import com.renlabex.app.android.R;

public class ConversationListInfinite extends RecyclerHolder {
    View indeterminate;

    public ConversationListInfinite(View view) {
        super(view);
    }

    @Override
    public void onBind(Object obj) {
        // nothing to bind
    }

    /**
     * This layout must contain the indeterminate id that the binder requires.
     */
    public static int getLayoutResource() {
        return R.layout.list_conversation_infinite;
    }
}
