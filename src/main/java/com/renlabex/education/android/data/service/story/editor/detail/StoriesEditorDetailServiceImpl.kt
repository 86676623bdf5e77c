/*
 * Works out how the story editor behaves for the current story and user: which mode it opens in,
 * which submit action it offers, and when that action is enabled. onStart merges story status,
 * story author id, active user id and publish permission into one State held in stateRelay.
 * typeSingle and submitTypeObservable read the first non-empty State from that relay.
 * canSubmitObservable adds content validity, child count and unsaved changes on top of the submit
 * type. onStop empties the relay, so a later onStart has to rebuild State before either of them
 * can emit.
 */
package com.renlabex.education.android.data.service.story.editor.detail

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.getCentreDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType.Approve
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType.Draft
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType.Edit
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType.New
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType.Pending
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorSubmitType.Publish
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorSubmitType.Save
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorSubmitType.SubmitForApproval
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function4
import java.util.concurrent.TimeUnit
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType

class StoriesEditorDetailServiceImpl(
    private val userService: UserService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    StoriesEditorDetailService {

    /**
     * Snapshot of every input that decides the editor mode; storyStatus is null when the status
     * Optional was empty.
     */
    private data class State(
        val storyStatus: StoryStatus?,
        val storyUserId: String?,
        val activeUserId: String?,
        val canPublish: Boolean
    )

    override val dorroTiaDescriptor = informationService.dorroTiaDescriptor

    /**
     * Starts empty so that readers wait until onStart has combined all four inputs.
     */
    private val stateRelay = BehaviorRelay.createDefault<Optional<State>>(Optional.empty())

    /**
     * Only the first distinct status counts, so later status changes do not alter the mode.
     */
    private val statusObservable =
        informationService.statusObservable
            .distinctUntilChanged()
            .take(1)

    private val storyUserIdObservable =
        informationService.userIdObservable
            .distinctUntilChanged()

    /**
     * A missing publish permission is dropped instead of mapped, and false is emitted first, so
     * the combined State can form before centre data arrives.
     */
    private val canPublishObservable =
        informationService.centreObservable
            .map { it.permissions?.story?.publish.toOptional() }
            .filterNull()
            .startWith(Observable.just(false))
            .distinctUntilChanged()

    override val centreObservable =
        informationService.centreObservable
            .map { it.getCentreDescriptor() }
            .distinctUntilChanged()

    /**
     * Emits the active user's id once, skipping empty user values.
     */
    private val activeUserIdObservable =
        userService.activeUserObservable
            .map { user -> user.map { it.userDescriptor().id() } }
            .filterNull()
            .distinctUntilChanged()
            .take(1)

    /**
     * Comparing storyUserId with activeUserId uses equals: author id "u1" with active id "u1"
     * gives Pending, and any other active id gives Approve. single(New) yields New if the relay
     * stream ends without a non-empty State.
     */
    override val typeSingle =
        stateRelay
            .filterNull()
            .take(1)
            .map { state ->
                when (state.storyStatus) {
                    null, StoryStatus.Unknown -> New
                    // The author of a pending story keeps it pending; anyone else approves it
                    StoryStatus.PendingApproval -> when (state.storyUserId) {
                        state.activeUserId -> Pending
                        else -> Approve
                    }
                    StoryStatus.Published -> Edit
                    StoryStatus.Draft -> Draft
                }
            }
            .replayingShare()
            .single(New)

    /**
     * Takes publish permission from the first State only, so it stays in step with typeSingle.
     */
    override val submitTypeObservable =
        Observable
            .combineLatest(
                typeSingle.toObservable(),
                stateRelay
                    .filterNull()
                    .take(1)
                    .map { it.canPublish }
                    .distinctUntilChanged(),
                BiFunction<StoriesEditorDetailType, Boolean, StoriesEditorSubmitType> { type, canPublish ->
                    when (type) {
                        // For example, a Draft opened by a user who may publish offers Publish;
                        // without that permission it offers SubmitForApproval.
                        Draft, New -> when (canPublish) {
                            true -> Publish
                            else -> SubmitForApproval
                        }
                        // Both already-published stories and the author's own pending story are
                        // stored as they are, not resubmitted.
                        Edit, Pending -> Save
                        Approve -> StoriesEditorSubmitType.Approve
                    }
                }
            )
            .distinctUntilChanged()

    /**
     * Submit is enabled only when the content is valid, at least one child exists, and, for Save,
     * the story is dirty. Content checks are throttled to one every 100 ms on the background
     * scheduler, and the latest value is still delivered. The stream starts from false until all
     * three sources have emitted.
     */
    override val canSubmitObservable =
        Observable
            .combineLatest(
                informationService.contentObservable
                    .throttleLatest(100, TimeUnit.MILLISECONDS, backgroundScheduler, true)
                    .map { it.getValid() },
                informationService.childrenObservable
                    .map { it.count() != 0 }
                    .distinctUntilChanged(),
                submitTypeObservable
                    .flatMap { type ->
                        // Saving requires unsaved changes
                        when (type) {
                            Save -> informationService.isDirtyObservable()
                            else -> Observable.just(true)
                        }
                    },
                Function3<Boolean, Boolean, Boolean, Boolean> { a, b, c -> a && b && c }
            )
            .startWith(Observable.just(false))
            .distinctUntilChanged()

    /**
     * The subscription is bound to this service's lifecycle through autoDispose, and each combined
     * value replaces the relay's State.
     */
    override fun onStart() {
        Observable
            .combineLatest(
                statusObservable,
                storyUserIdObservable,
                activeUserIdObservable,
                canPublishObservable,
                Function4<Optional<StoryStatus>, String, String, Boolean, Optional<State>> { status, storyUserId, activeUserId, canPublish ->
                    State(status.unwrap(), storyUserId, activeUserId, canPublish).toOptional()
                }
            )
            .subscribe { stateRelay.accept(it) }
            .autoDispose(this)
    }

    override fun onStop() {
        // Clearing the State makes new readers wait for the next onStart rather than reusing stale
        // permissions or users.
        stateRelay.accept(Optional.empty())
    }
}

/**
 * Decides recursively whether a block holds usable content.
 */
val StoryBlock.valid: Boolean
  get() {
    return when (this.type) {
      // A layout or group counts as valid as soon as any child block is valid; null or empty
      // children give false.
      StoryBlockType.VerticalLayout -> this.verticalLayout?.blocks?.lastOrNull { it.valid } != null
      StoryBlockType.HorizontalLayout -> this.horizontalLayout?.blocks?.lastOrNull { it.valid } != null
      StoryBlockType.MediaGroup -> this.mediaGroup?.blocks?.lastOrNull { it.valid } != null
      // Media blocks are always treated as content.
      StoryBlockType.Media -> true
      // Text needs non-blank HTML; a missing text payload gives false.
      StoryBlockType.Text -> this.text?.html?.isBlank()?.not() ?: false
      // Titles and unknown block types never count as content on their own.
      StoryBlockType.Title, is StoryBlockType.Unknown -> false
    }
  }
