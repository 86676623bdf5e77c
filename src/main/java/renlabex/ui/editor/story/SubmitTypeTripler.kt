/*
 * Attaches an optional editor service and a flag, both fixed at construction, to each emitted
 * submit type, giving the triple that SubmitTypeTracker consumes.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Triple
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.detail.StoriesEditorSubmitType

/**
 * Combines the submit type with the optional [StoriesEditorService] and the submitted flag.
 */
internal class SubmitTypeTripler(
    private val storiesEditorService: Optional<StoriesEditorService>,
    private val submitted: Boolean
) : Function<StoriesEditorSubmitType, Triple<StoriesEditorSubmitType, Optional<StoriesEditorService>, Boolean>> {

    /**
     * The flag lands in the third slot, which SubmitTypeTracker reads as needToSaveAndSubmit.
     */
    override fun apply(storiesEditorSubmitType: StoriesEditorSubmitType) =
        Triple(storiesEditorSubmitType, storiesEditorService, submitted)
}
