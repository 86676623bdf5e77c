/*
 * Computes, as one shared and replayed stream, whether the story-editor onboarding checkpoint
 * should be offered, and marks it reached when hitCheckpoint is called. Availability is false once
 * OnboardingCheckpointService reports StoryEditorOnboard as reached. Otherwise it is true when the
 * content holds at least two valid block items and either nothing is focused or the focused
 * element is media. hitCheckpoint pushes into a relay, and the checkpoint is only written once
 * onStart has subscribed to that relay.
 */
package com.renlabex.education.android.data.service.feature.checkpoints.storyeditor

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointIdentifier
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

import io.reactivex.rxjava3.core.Observable

class StoriesEditorCheckpointServiceImpl(
    private val onboardingCheckpointService: OnboardingCheckpointService,
    informationService: StoriesEditorInformationService,
    private val contentService: StoriesEditorContentService
) : FeatureScopedService(), StoriesEditorCheckpointService {

    /**
     * Calls made before onStart subscribes are dropped, since a PublishRelay keeps no history.
     */
    private val hitCheckpointRelay: PublishRelay<Unit> = PublishRelay.create()
    override val checkpointAvailableObservable: Observable<Boolean>

    init {
        // Example: a vertical layout holding one Text and one Media block counts 2, so the focus
        // check begins; a single Text block counts 1 and yields false.
        val storyEditorConditionsMetObservable = informationService.contentObservable
            .map { it.validBlockItemCount >= 2 }
            .distinctUntilChanged()
            .switchMap { topCheckpointAvailable ->
                if (topCheckpointAvailable) {
                    contentService.focusedElementObservable
                        .switchMap { focusedElementIdentifierOptional ->
                            val focusedElementIdentifier =
                                focusedElementIdentifierOptional.unwrap()
                            // Nothing focused counts as met; otherwise only a focused media element does
                            if (focusedElementIdentifier == null) {
                                Observable.just(true)
                            } else {
                                // take(1) reads the element's type once per focus change, so later
                                // edits to that same element are not re-evaluated until focus
                                // moves.
                                contentService
                                    .elementObservable(focusedElementIdentifier)
                                    .take(1)
                                    .map { it is StoriesEditorElement.Media }
                            }
                        }
                } else {
                    Observable.just(false)
                }
            }
            .distinctUntilChanged()

        // switchMap drops the editor-condition subscription as soon as the checkpoint is reached;
        // replayingShare gives late subscribers the latest value from one upstream subscription.
        checkpointAvailableObservable = onboardingCheckpointService
            .checkpointReachedObservable(OnboardingCheckpointIdentifier.StoryEditorOnboard)
            .switchMap { checkpointReached: Boolean ->
                if (checkpointReached) {
                    Observable.just(false)
                } else {
                    storyEditorConditionsMetObservable
                }
            }
            .distinctUntilChanged()
            .replayingShare()
    }

    override fun onStart() {
        hitCheckpointRelay
            .subscribe { onboardingCheckpointService.setCheckpoint(OnboardingCheckpointIdentifier.StoryEditorOnboard, true) }
            .autoDispose(this)
    }

    override fun onStop() = Unit

    override fun hitCheckpoint() {
        hitCheckpointRelay.accept(Unit)
    }
}
