/*
 * Wraps an editor service in the utility Optional. This fits streams that carry
 * Optional<StoriesEditorService>, such as the input of WithSubmitted and SubmitTypeTracker.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.functions.Function

internal object ServiceToOptional : Function<StoriesEditorService, Optional<StoriesEditorService>> {

    override fun apply(it: StoriesEditorService): Optional<StoriesEditorService> = it.toOptional()
}
