/*
 * Returns true only when the optional holds the Media tool; an empty optional unwraps to null,
 * which never equals Media, so it gives false.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal object IsMediaToolChosen : Function<Optional<EditorToolbarToggleTool>, Boolean> {
    override fun apply(it: Optional<EditorToolbarToggleTool>): Boolean {
        return it.unwrap() == EditorToolbarToggleTool.Media
    }
}
