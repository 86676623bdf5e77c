/*
 * Handles a submit action. It first records an analytics event for the submit type, then saves
 * through the editor service when one is present. The Boolean flag decides whether the save also
 * submits.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorSubmitType
import io.reactivex.rxjava3.functions.Consumer

internal object SubmitTypeTracker :
    Consumer<Triple<StoriesEditorSubmitType, Optional<StoriesEditorService>, Boolean>> {

    override fun accept(triple: Triple<StoriesEditorSubmitType, Optional<StoriesEditorService>, Boolean>) {
        // Any submit type other than these four falls to else and is not tracked, but the save
        // step below still runs for it.
        when (triple.first) {
            StoriesEditorSubmitType.SubmitForApproval -> track(Action.StoryEditorTappedSubmitForApproval)
            StoriesEditorSubmitType.Save -> track(Action.StoryEditorTappedSave)
            StoriesEditorSubmitType.Approve -> track(Action.StoryEditorTappedApprove)
            StoriesEditorSubmitType.Publish -> track(Action.StoryEditorTappedPublish)
            else -> Unit
        }

        // If unwrap gives null, nothing is saved. Otherwise true selects saveAndSubmit and false
        // selects plain save, so every tracked tap with a service leads to exactly one of the two
        // calls.
        triple.second.unwrap()?.run {
            if (triple.third) {
                saveAndSubmit()
            } else {
                save()
            }
        }
    }
}
