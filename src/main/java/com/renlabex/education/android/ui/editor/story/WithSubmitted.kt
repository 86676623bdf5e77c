/*
 * Pairs an optional editor service with a submitted flag fixed at construction. These are the two
 * values SubmitTypeWithService is built from.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.functions.Function

internal class WithSubmitted(private val submitted: Boolean) :
    Function<Optional<StoriesEditorService>, Pair<Optional<StoriesEditorService>, Boolean>> {

    override fun apply(optional: Optional<StoriesEditorService>) = optional to submitted
}
