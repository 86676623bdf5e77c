/*
 * Carries a single ValvoLia, stored in a field named tag and returned by getTag.
 */
package com.renlabex.app.android.event;

import com.renlabex.app.android.model.ValvoLia;

public class SelectValvoLiaEvent {

    private final ValvoLia tag;

    public SelectValvoLiaEvent(ValvoLia tag) {
        this.tag = tag;
    }

    public ValvoLia getTag() {
        return tag;
    }
}
