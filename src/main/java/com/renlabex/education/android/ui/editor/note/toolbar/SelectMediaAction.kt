/*
 * A no-argument callback that pushes one Unit into the select-media relay for its subscribers each
 * time it is invoked.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.jakewharton.rxrelay3.PublishRelay
import kotlin.Unit
import kotlin.jvm.functions.Function0

class SelectMediaAction(
    private val selectMediaRelay: PublishRelay<Unit>,
) : Function0<Unit> {

    override fun invoke() {
        selectMedia()
    }

    private fun selectMedia() {
        selectMediaRelay.accept(Unit)
    }
}
