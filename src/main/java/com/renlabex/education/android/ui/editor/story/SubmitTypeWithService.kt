/*
 * Combines each emitted submit type with an optional service and a submitted flag fixed at
 * construction. The result is the exact Triple that SubmitTypeTracker consumes.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorSubmitType
import io.reactivex.rxjava3.functions.Function

internal class SubmitTypeWithService(
    private val service: Optional<StoriesEditorService>,
    private val submitted: Boolean
) :
    Function<StoriesEditorSubmitType, Triple<StoriesEditorSubmitType, Optional<StoriesEditorService>, Boolean>> {

    /**
     * Every submit type is paired with the same service and flag, since both are captured once per
     * instance.
     */
    override fun apply(it: StoriesEditorSubmitType) = Triple(it, service, submitted)
}
