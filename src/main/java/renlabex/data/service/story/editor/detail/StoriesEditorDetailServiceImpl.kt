/*
 * Works out which detail mode applies to a story open in the editor, which submit action to offer,
 * and whether submitting is allowed now. onStart combines the story's first status, its owner id,
 * the first active user id and the publish flag into a State, and pushes it into stateRelay.
 * typeSingle reads the first State. submitTypeObservable pairs that type with the latest publish
 * flag. canSubmitObservable gates submitting on content validity, children and, for saves, the
 * dirty flag. Streams that read the relay emit nothing until onStart has built a State.
 */
package renlabex.data.service.story.editor.detail

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.data.api.entity.StoryStatus
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.user.UserService
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType

internal class StoriesEditorDetailServiceImpl(
    private val userService: UserService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(),
    StoriesEditorDetailService {

    private companion object {
        /**
         * The first content value passes at once; after that, at most the latest value per 100 ms
         * window goes through.
         */
        const val CONTENT_THROTTLE_TIMEOUT_MILLIS = 100L
    }

    //** Properties */
    override val dorroTiaDescriptor = informationService.dorroTiaDescriptor

    //** Observables + Singles */
    private val stateRelay = BehaviorRelay.createDefault<Optional<State>>(Optional.empty())

    /**
     * take(1) fixes the status when the screen opens, so the detail type cannot change later.
     */
    private val statusObservable = informationService.statusObservable.distinctUntilChanged().take(1)
    private val storyUserIdObservable = informationService.userIdObservable.distinctUntilChanged()
    /**
     * Starting with false lets a State form before the centre arrives; empty publish permissions
     * are dropped and the last known flag is kept.
     */
    private val canPublishObservable = informationService.centreObservable
        .map { it.permissions?.story?.publish.toOptional() }
        .filterNull()
        .startWith(Observable.just(false))
        .distinctUntilChanged()

    override val centreObservable = informationService.centreObservable.map { it.centreDescriptor }.distinctUntilChanged()
    /**
     * No State is built until a user is present; only that first user id is used.
     */
    private val activeUserIdObservable = userService.activeUserObservable
        .map { user -> user.map { it.userDescriptor().id } }
        .filterNull()
        .distinctUntilChanged()
        .take(1)

    /**
     * For example, a PendingApproval story owned by "a" and opened by "b" gives Approve, while the
     * owner gets Pending. replayingShare caches the type for later subscribers.
     */
    override val typeSingle = stateRelay.filterNull()
        .take(1)
        .map { state ->
            when (state.storyStatus) {
                null -> StoriesEditorDetailType.New
                StoryStatus.PendingApproval -> if (state.storyUserId == state.activeUserId) {
                    StoriesEditorDetailType.Pending
                } else {
                    StoriesEditorDetailType.Approve
                }
                StoryStatus.Published -> StoriesEditorDetailType.Edit
                StoryStatus.Draft -> StoriesEditorDetailType.Draft
                StoryStatus.Unknown -> StoriesEditorDetailType.New
            }
        }
        .replayingShare()
        .single(StoriesEditorDetailType.New)

    /**
     * The type takes one value and the publish flag follows the state, so this emits once the
     * first state exists and again whenever the publish permission changes.
     */
    override val submitTypeObservable = Observable.combineLatest(
        typeSingle.toObservable(),
        stateRelay.filterNull().map { it.canPublish }.distinctUntilChanged(),
    ) { type, canPublish ->
        when (type) {
            // New and Draft stories offer Publish only with publish permission; otherwise they go
            // for approval.
            StoriesEditorDetailType.New,
            StoriesEditorDetailType.Draft,
            -> if (canPublish) StoriesEditorSubmitType.Publish else StoriesEditorSubmitType.SubmitForApproval

            StoriesEditorDetailType.Pending,
            StoriesEditorDetailType.Edit,
            -> StoriesEditorSubmitType.Save

            StoriesEditorDetailType.Approve -> StoriesEditorSubmitType.Approve
        }
    }.distinctUntilChanged()

    /**
     * Submitting needs valid content, at least one child, and in Save mode the dirty flag. In
     * Publish mode, valid content with two children gives true. In Save mode the same content
     * waits on isDirtyObservable. The leading false covers the time before all three sources have
     * emitted.
     */
    override val canSubmitObservable = Observable.combineLatest(
        informationService.contentObservable
            .throttleLatest(CONTENT_THROTTLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS, backgroundScheduler, true)
            .map { it.valid },
        informationService.childrenObservable.map { children -> children.count() != 0 }.distinctUntilChanged(),
        submitTypeObservable.flatMap { submitType ->
            when (submitType) {
                // Only saves of existing stories require unsaved changes; every other action
                // counts as dirty enough.
                StoriesEditorSubmitType.Save -> informationService.isDirtyObservable
                else -> Observable.just(true)
            }
        },
    ) { isValid, hasChildren, isDirtyEnough -> isValid && hasChildren && isDirtyEnough }
        .startWith(Observable.just(false))
        .distinctUntilChanged()

    //** Lifecycle */
    override fun onStart() {
        // Set up writers
        Observable.combineLatest(
            statusObservable,
            storyUserIdObservable,
            activeUserIdObservable,
            canPublishObservable,
        ) { status, storyUserId, activeUserId, canPublish ->
            State(status.unwrap(), storyUserId, activeUserId, canPublish).toOptional()
        }
            .subscribe { stateRelay.accept(it) }
            .autoDispose(this)
    }

    /**
     * Empty values are filtered out downstream, so streams reading the relay see no State until
     * the next onStart builds one.
     */
    override fun onStop() {
        // Remove refs
        stateRelay.accept(Optional.empty())
    }
}

/** Container blocks are valid when any nested block is valid; text blocks need non-blank HTML. */
val StoryBlock.valid: Boolean
    get() = when (type) {
        // findLast returns a valid nested block if one exists, so non-null means at least one is
        // valid; a missing or empty list is invalid.
        StoryBlockType.VerticalLayout -> verticalLayout?.blocks?.findLast(StoryBlock::valid) != null
        StoryBlockType.HorizontalLayout -> horizontalLayout?.blocks?.findLast(StoryBlock::valid) != null
        StoryBlockType.MediaGroup -> mediaGroup?.blocks?.findLast(StoryBlock::valid) != null
        StoryBlockType.Media -> true
        // Null text or null HTML is invalid.
        StoryBlockType.Text -> text?.html?.isNotBlank() ?: false
        // Title blocks alone never make content valid.
        StoryBlockType.Title -> false
        is StoryBlockType.Unknown -> false
    }
