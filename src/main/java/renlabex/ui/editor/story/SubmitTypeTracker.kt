/*
 * Receives a submit type, an optional editor service and a save-and-submit flag, logs the tapped
 * action for that type, then saves through the service when one is present.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import kotlin.Triple
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.detail.StoriesEditorSubmitType
import renlabex.utility.extension.unwrap

/**
 * Tracks the tapped [StoriesEditorSubmitType] and then saves, or saves and submits,
 * through the [StoriesEditorService].
 */
internal object SubmitTypeTracker :
    Consumer<Triple<StoriesEditorSubmitType, Optional<StoriesEditorService>, Boolean>> {

    override fun accept(tripledSubmitType: Triple<StoriesEditorSubmitType, Optional<StoriesEditorService>, Boolean>) {
        val (submitType, optionalIdleStoriesEditorService, needToSaveAndSubmit) = tripledSubmitType

        // Tracking runs before and independently of saving, so a tap is recorded even when no
        // service is available.
        when (submitType) {
            StoriesEditorSubmitType.SubmitForApproval -> track(Action.StoryEditorTappedSubmitForApproval)
            StoriesEditorSubmitType.Save -> track(Action.StoryEditorTappedSave)
            StoriesEditorSubmitType.Approve -> track(Action.StoryEditorTappedApprove)
            StoriesEditorSubmitType.Publish -> track(Action.StoryEditorTappedPublish)
        }

        optionalIdleStoriesEditorService.unwrap()?.let {
            // Example: (Save, service, true) tracks StoryEditorTappedSave and then calls
            // saveAndSubmit, because the flag, not the submit type, chooses which call is made.
            if (needToSaveAndSubmit) {
                it.saveAndSubmit()
            } else it.save()
        }
    }
}
