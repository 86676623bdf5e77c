/*
 * Wraps each StoriesEditorDetailType with toOptional, so the chain carries
 * Optional<StoriesEditorDetailType>. That same type can also stand for the case where no detail
 * type is available.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType
import io.reactivex.rxjava3.functions.Function

internal object StoryEditorViewModelImplErrorViewModel2 : Function<StoriesEditorDetailType, Optional<StoriesEditorDetailType>> {
    override fun apply(it: StoriesEditorDetailType): Optional<StoriesEditorDetailType> {
        return it.toOptional()
    }
}
