/*
 * Coordinates story deletion for a preview index: it keeps the list of stories marked while
 * selecting, asks the host to show a confirmation alert, deletes on confirmation and reports
 * failures through an error alert. A delete request (single or multi) is pushed into a publish
 * relay; the init subscriptions store the pending list in deleteStoriesRelay and call
 * presentDeleteConfirmAlert. confirmDeletion then reads that stored list and calls the service;
 * success ends selection, while a DataError goes to a separate subscription that builds the alert
 * text. A delete request must come before confirmDeletion, since the pending-list relay starts
 * empty and the confirmation waits for its first value.
 */
package com.renlabex.education.android.ui.preview.variant.story

import android.content.Context
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoriesPreviewService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class StoriesPreviewIndexDeletionViewModelImpl(
    contextProvidingViewModel: ContextProvidingViewModel,
    storiesPreviewService: StoriesPreviewService,
    presentDeleteErrorAlert: (BaseErrorInformation) -> Unit,
    presentDeleteConfirmAlert: (deleteCount: Int) -> Unit
) : StoriesPreviewIndexDeletionViewModel, StatefulChildViewModel {
    /**
     * Starts as an empty list, so toggleSelectionState always finds a value to copy.
     */
    private val markedForDeleteRelay: BehaviorRelay<List<StoryDescriptor>> = BehaviorRelay.createDefault(emptyList())
    private val isSelectingRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val showSingleDeleteAlertRelay: PublishRelay<StoryDescriptor> = PublishRelay.create()
    private val showMultiDeleteAlertRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Has no default; it holds the last requested list, and a confirmation taps its current value.
     */
    private val deleteStoriesRelay: BehaviorRelay<List<StoryDescriptor>> = BehaviorRelay.create()
    private val confirmDeletionRelay: PublishRelay<Unit> = PublishRelay.create()
    private val deleteStoriesDidFailRelay: PublishRelay<DataError> = PublishRelay.create()

    override val markedForDeleteObservable: Observable<List<StoryDescriptor>> = markedForDeleteRelay
    // Only drafts can be deleted
    override val canDeleteObservable: Observable<Boolean> = when (storiesPreviewService.previewContext) {
        StoriesPreviewContext.Drafts -> Observable.just(true)
        else -> Observable.just(false)
    }
    override fun isSelectingObservable(): Observable<Boolean> = isSelectingRelay

    private val disposable = CompositeDisposable()

    /**
     * Clears earlier marks so each selection session starts empty.
     */
    override fun startSelecting() {
        resetSelected()
        isSelectingRelay.accept(true)
    }
    override fun endSelecting() {
        resetSelected()
        isSelectingRelay.accept(false)
    }

    private fun resetSelected() {
        markedForDeleteRelay.accept(emptyList())
    }

    /**
     * Copies the current list, flips membership and emits the copy, e.g. marked [A, B] and
     * toggling A emits [B]. It does not check whether selection mode is on.
     */
    override fun toggleSelectionState(storyDescriptor: StoryDescriptor) {
        markedForDeleteRelay.value?.toMutableList()?.let { markedList ->
            if (markedList.contains(storyDescriptor)) markedList.remove(storyDescriptor)
            else markedList.add(storyDescriptor)
            markedForDeleteRelay.accept(markedList)
        }
    }
    override fun deleteSelected() = showMultiDeleteAlertRelay.accept(Unit)

    override fun deleteStory(storyDescriptor: StoryDescriptor) = showSingleDeleteAlertRelay.accept(storyDescriptor)

    override fun confirmDeletion() = confirmDeletionRelay.accept(Unit)

    init {
        val context: Context = contextProvidingViewModel.context

        // switchMap drops an in-flight deletion if confirmation fires again; failures are routed
        // into deleteStoriesDidFailRelay, so they reach the error subscription below rather than
        // this one.
        confirmDeletionRelay.switchMap {
            deleteStoriesRelay.take(1).flatMap { descriptors ->
                storiesPreviewService.deleteStories(descriptors)
                    .andThen(Observable.just(Unit))
            }.catchDataErrorInto(deleteStoriesDidFailRelay)
        }.observeOnMain()
            .subscribe {
                track(Action.StoryIndexTappedConfirmDelete)
                // Runs only after a successful delete, leaving selection mode and clearing marks.
                endSelecting()
            }
            .disposedBy(disposable)

        // Pairs the error with the marked list at failure time; marks are still present because
        // endSelecting ran only on success.
        deleteStoriesDidFailRelay.switchMap { error ->
            markedForDeleteRelay.take(1).map { Pair(error, it) }
        }.observeOnMain()
            .subscribe { (error, descriptors) ->
                val (title, message) = if (descriptors.size > 1) {
                    val title = context.getString(R.string.story_index_draft_delete_error_title_multi)
                    val activity = context.getString(R.string.story_index_delete_activity_multi)
                    Pair(title, defaultError(error, context, activity))
                } else {
                    val title = context.getString(R.string.story_index_draft_delete_error_title_single)
                    val activity = context.getString(R.string.story_index_delete_activity_single)
                    Pair(title, defaultError(error, context, activity))
                }

                presentDeleteErrorAlert(
                    BaseErrorInformation(
                        title,
                        message,
                        context.getString(R.string.ok_button)
                    )
                )
            }.disposedBy(disposable)

        // take(1) snapshots the marks at tap time, e.g. three marked stories store a list of three
        // and show a confirmation for 3.
        showMultiDeleteAlertRelay.flatMap {
            markedForDeleteObservable.take(1)
        }.observeOnMain().subscribe { descriptors ->
            track(Action.StoryIndexTappedMultiDelete)
            deleteStoriesRelay.accept(descriptors)
            presentDeleteConfirmAlert(descriptors.size)
        }.disposedBy(disposable)

        showSingleDeleteAlertRelay.observeOnMain().subscribe { descriptor ->
            track(Action.StoryIndexTappedSingleDelete)
            // A single delete replaces the pending list with just this story, whatever is marked.
            deleteStoriesRelay.accept(listOf(descriptor))
            presentDeleteConfirmAlert(1)
        }.disposedBy(disposable)
    }

    override var onClearedObserver: (() -> Unit)? = null
    override fun onCleared() {
        // Disposing ends every init subscription, so later relay events trigger nothing.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
