/*
 * Same check as IsMediaToolChosen: true only for a present Media tool, false for Text or an empty
 * optional, which unwraps to null.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal object IsMediaToolSelected : Function<Optional<EditorToolbarToggleTool>, Boolean> {
    override fun apply(it: Optional<EditorToolbarToggleTool>): Boolean {
        return it.unwrap() == EditorToolbarToggleTool.Media
    }
}
