/*
 * Each call pushes Unit to the relay, which reaches only the subscribers present at that moment.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.jakewharton.rxrelay3.PublishRelay

internal class SelectMediaAction(
    private val selectMediaRelay: PublishRelay<Unit>
) : () -> (Unit) {
    override fun invoke() {
        selectMediaRelay.accept(Unit)
    }
}
