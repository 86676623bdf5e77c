/*
 * Manages selecting and deleting stories on a preview index. Selection state lives in two behavior
 * relays, and button taps arrive through publish relays. A single or multi delete request stages
 * its target list in deleteStoriesRelay and asks the view to show a confirm alert with the count.
 * confirmDeletion then sends the staged list to the service; success tracks the action and ends
 * selecting, while a DataError leads to an error alert. All four subscriptions are created in init
 * and disposed in onCleared.
 */
package renlabex.ui.preview.variant.story

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoriesPreviewService
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.defaultError
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.observeOnMain

class StoriesPreviewIndexDeletionViewModelImpl(
  contextProvidingViewModel: ContextProvidingViewModel,
  storiesPreviewService: StoriesPreviewService,
  presentDeleteErrorAlert: (BaseErrorInformation) -> Unit,
  presentDeleteConfirmAlert: (Int) -> Unit
) : StoriesPreviewIndexDeletionViewModel,
  StatefulChildViewModel {

  override var onClearedObserver: (() -> Unit)? = null

  // View state
  private val markedForDeleteRelay = BehaviorRelay.createDefault<List<StoryDescriptor>>(emptyList())
  private val isSelectingRelay = BehaviorRelay.createDefault(false)

  // Events
  private val showSingleDeleteAlertRelay = PublishRelay.create<StoryDescriptor>()
  private val showMultiDeleteAlertRelay = PublishRelay.create<Unit>()
  /**
   * A BehaviorRelay keeps the last staged list until a confirmation reads it; a confirmation
   * before anything is staged waits, because take(1) on an empty BehaviorRelay emits nothing yet.
   */
  private val deleteStoriesRelay = BehaviorRelay.create<List<StoryDescriptor>>()
  private val confirmDeletionRelay = PublishRelay.create<Unit>()
  private val deleteStoriesDidFailRelay = PublishRelay.create<DataError>()

  // Public Interface Variables
  override val markedForDeleteObservable: Observable<List<StoryDescriptor>> = markedForDeleteRelay
  override val isSelectingObservable: Observable<Boolean> = isSelectingRelay
  override val canDeleteObservable: Observable<Boolean>

  private val disposable = CompositeDisposable()

  /**
   * Clearing the marks first means each selection session starts with an empty list.
   */
  override fun startSelecting() {
    resetSelected()
    isSelectingRelay.accept(true)
  }

  override fun endSelecting() {
    resetSelected()
    isSelectingRelay.accept(false)
  }

  private fun resetSelected() = markedForDeleteRelay.accept(emptyList())

  /**
   * Adds the descriptor if absent and removes it if present, so with [A, B] marked, toggling B
   * gives [A] and toggling C gives [A, B, C]. A copy is emitted so subscribers receive a new list;
   * the value is never null because the relay has a default.
   */
  override fun toggleSelectionState(storyDescriptor: StoryDescriptor) {
    markedForDeleteRelay.value?.let { descriptors ->

      val modifiedDescriptors = descriptors
        .toMutableList()
        .apply {
          if (contains(storyDescriptor)) {
            remove(storyDescriptor)
          } else {
            add(storyDescriptor)
          }
        }

      markedForDeleteRelay.accept(modifiedDescriptors)
    }
  }

  override fun deleteSelected() = showMultiDeleteAlertRelay.accept(Unit)
  override fun deleteStory(storyDescriptor: StoryDescriptor) = showSingleDeleteAlertRelay.accept(storyDescriptor)
  override fun confirmDeletion() = confirmDeletionRelay.accept(Unit)

  // region Lifecycle

  init {
    val context = contextProvidingViewModel.context

    // Only drafts can be deleted
    canDeleteObservable = Observable.just(storiesPreviewService.previewContext == StoriesPreviewContext.Drafts)

    // switchMap drops an unfinished delete when another confirmation arrives, and take(1) reads
    // only the latest staged list. The service's Completable is turned into a single Unit so the
    // success handler below runs once per delete.
    confirmDeletionRelay
      .switchMap {
        deleteStoriesRelay
          .take(1L)
          .flatMap { storiesPreviewService.deleteStories(it).andThen(Observable.just(Unit)) }
          .catchDataErrorInto(deleteStoriesDidFailRelay)
      }
      .observeOnMain()
      .subscribe {
        Action.StoryIndexTappedConfirmDelete.track()
        endSelecting()
      }.disposedBy(disposable)

    // The wording is chosen from the currently marked list, not the staged one: more than one
    // descriptor gives the multi texts, and one or zero gives the single texts.
    deleteStoriesDidFailRelay
      .switchMap { error ->
        markedForDeleteRelay.take(1L).map { descriptors -> Pair(error, descriptors) }
      }
      .observeOnMain()
      .subscribe { (error, descriptors) ->
        val title: String
        val message: String

        if (descriptors.count() > 1) {
          title = context.getString(R.string.story_index_draft_delete_error_title_multi)
          message = error.defaultError(context, context.getString(R.string.story_index_delete_activity_multi))
        } else {
          title = context.getString(R.string.story_index_draft_delete_error_title_single)
          message = error.defaultError(context, context.getString(R.string.story_index_delete_activity_single))
        }

        val okButton = context.getString(R.string.ok_button)

        presentDeleteErrorAlert(BaseErrorInformation(title, message, okButton))
      }.disposedBy(disposable)

    // take(1) snapshots the marked list at tap time, so later toggles do not change the staged
    // list or the count shown in the alert.
    showMultiDeleteAlertRelay
      .flatMap { markedForDeleteObservable.take(1L) }
      .observeOnMain()
      .subscribe { descriptors ->
        Action.StoryIndexTappedMultiDelete.track()
        deleteStoriesRelay.accept(descriptors)
        presentDeleteConfirmAlert(descriptors.count())
      }.disposedBy(disposable)

    // A single delete always stages a one-element list, whatever is currently marked.
    showSingleDeleteAlertRelay
      .observeOnMain()
      .subscribe { descriptor ->
        Action.StoryIndexTappedSingleDelete.track()
        deleteStoriesRelay.accept(listOf(descriptor))
        presentDeleteConfirmAlert(1)
      }.disposedBy(disposable)
  }

  /**
   * Subscriptions are disposed before the parent's onCleared runs, so no relay callback reaches
   * the view after clearing.
   */
  override fun onCleared() {
    disposable.dispose()
    super<StatefulChildViewModel>.onCleared()
  }

  // endregion
}
