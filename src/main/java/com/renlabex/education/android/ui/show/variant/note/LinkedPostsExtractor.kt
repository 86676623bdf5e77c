/*
 * Reads the linked post previews out of an optional note detail.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.data.service.preview.NoteDetail

import io.reactivex.rxjava3.functions.Function

internal object LinkedPostsExtractor : Function<Optional<NoteDetail>, List<LinkedPostPreview>> {
    /**
     * An absent note or null linkedPosts yields an empty list rather than null.
     */
    override fun apply(it: Optional<NoteDetail>) = it.unwrap()?.linkedPosts ?: emptyList()
}
