/*
 * Finds, in each new list of linked post previews, the one that matches a fixed post.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview

import io.reactivex.rxjava3.functions.Function

internal class LinkedPostFinder(private val linkedPost: LinkedPostPreview) : Function<List<LinkedPostPreview>, Optional<LinkedPostPreview>> {
    override fun apply(linkedPosts: List<LinkedPostPreview>): Optional<LinkedPostPreview> {
        // Matches by descriptor equality and takes the first hit; with no match, find gives null,
        // which toOptional wraps.
        return linkedPosts.find { it.linkedPostDescriptor == linkedPost.linkedPostDescriptor }.toOptional()
    }
}
