/*
 * Decides whether the story editor onboarding checkpoint should be offered, using the stored
 * checkpoint state and the open story's content and focus. Once the checkpoint is stored as
 * reached, availability is false. Otherwise it is true when the story has two or more text or
 * media items and nothing is focused or a media element is. Hit requests pass through a relay that
 * onStart subscribes to, and that subscription stores the checkpoint as reached.
 */
package renlabex.data.service.feature.checkpoints.storyeditor

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.user.preferences.OnboardingCheckpointIdentifier
import renlabex.data.service.user.preferences.OnboardingCheckpointService
import renlabex.utility.extension.unwrap

class StoriesEditorCheckpointServiceImpl(
    private val onboardingCheckpointService: OnboardingCheckpointService,
    informationService: StoriesEditorInformationService,
    internal val contentService: StoriesEditorContentService
): FeatureScopedService(), StoriesEditorCheckpointService {

    private val hitCheckpointRelay = PublishRelay.create<Unit>()

    override val checkpointAvailableObservable: Observable<Boolean>

    init {
        // Met when the story has at least two text/media items and no non-media element is focused
        val storyEditorConditionsMetObservable = informationService
            .contentObservable
            .map { it.getValidBlockItemCount() >= 2 }
            .distinctUntilChanged()
            .switchMap { countConditionMet ->
                if (!countConditionMet) Observable.just(false)
                else contentService.focusedElementObservable
                    .switchMap { focusedElementWrapper ->
                        val focusedElement = focusedElementWrapper.unwrap()
                        if (focusedElement == null) Observable.just(true)
                        else contentService
                            .elementObservable(focusedElement)
                            .take(1)
                            .map {
                                // Of the element kinds, only a focused media element keeps the
                                // condition true.
                                when (it) {
                                    is StoriesEditorElement.Title -> false
                                    is StoriesEditorElement.Media -> true
                                    is StoriesEditorElement.Text -> false
                                }
                            }
                    }
            }
            .distinctUntilChanged()

        // When the stored checkpoint becomes reached, switchMap drops the editor conditions and
        // emits false; replayingShare shares one upstream and replays the last value to new
        // subscribers.
        checkpointAvailableObservable = onboardingCheckpointService
            .checkpointReachedObservable(identifier = OnboardingCheckpointIdentifier.StoryEditorOnboard)
            .switchMap { hasCheckpointReached ->
                if (hasCheckpointReached) Observable.just(false)
                else storyEditorConditionsMetObservable
            }
            .distinctUntilChanged()
            .replayingShare()
    }


    override fun onStart() {
        hitCheckpointRelay.subscribe {
            onboardingCheckpointService.setCheckpoint(OnboardingCheckpointIdentifier.StoryEditorOnboard, true)
        }.autoDispose(service = this)
    }

    override fun onStop() { }

    override fun hitCheckpoint() {
        // With a PublishRelay, a call made before onStart subscribes, or after that subscription
        // is disposed, reaches no subscriber and stores nothing.
        hitCheckpointRelay.accept(Unit)
    }

}
