/*
 * Returns each story editor element descriptor's diffId unchanged, as a nullable value of any
 * type.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal object StoryElementDiffIdMapper : Function<StoriesEditorElementDescriptor, Any?> {
    override fun apply(t: StoriesEditorElementDescriptor): Any? = t.diffId
}
