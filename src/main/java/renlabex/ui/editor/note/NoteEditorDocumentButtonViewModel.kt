/*
 * Backs a document button cell in the note editor. It shows a fixed document view and a remove
 * accessory. A tap reports the medium's show URL together with the current preview. The show URL
 * stream follows the latest media show service and the element's medium descriptor. It is shared
 * with replay and subscribed during construction, so a value can already be cached when a tap
 * arrives. Both subscriptions sit in one composite disposable, and onCleared disposes it.
 */
package renlabex.ui.editor.note

import android.content.Context

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Optional

import kotlin.Pair

import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.show.MediaShowService
import renlabex.data.service.note.editor.content.NotesEditorContentService
import renlabex.data.service.note.editor.entity.NotesEditorDocumentElement
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.cell.DocumentButtonCellViewModel
import renlabex.ui.cell.DocumentViewModel
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.cell.StandardRemoveAccessoryViewModel
import renlabex.ui.editor.common.DocumentViewModelImpl
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

class NoteEditorDocumentButtonViewModel(
  documentElement: NotesEditorDocumentElement,
  contentService: NotesEditorContentService,
  mediumDetailServiceObservable: Observable<MediaShowService>,
  context: Context,
  tapped: (Pair<String, MediumPreview>) -> Unit
) : DocumentButtonCellViewModel, StatefulChildViewModel {

  override var onClearedObserver: (() -> Unit)? = null

  private val disposable: Disposable
  /**
   * Turns document taps into events. A PublishRelay keeps no past values, so it delivers only taps
   * made after the tapped subscription below exists.
   */
  private val tappedRelay = PublishRelay.create<Unit>()

  override val uniqueId = documentElement.editorElementDescriptor
  override val documentViewModelObservable: Observable<DocumentViewModel>
  override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

  init {
    val mediumPreviewObservable = documentElement.mediumPreviewObservable.observeOnMain()

    // The document view model is created once and wrapped in Observable.just, so every subscriber
    // gets the same instance. Preview updates reach that instance through the stream it holds, not
    // through new emissions here.
    documentViewModelObservable =
        DocumentViewModelImpl(context, mediumPreviewObservable, { tappedRelay.accept(Unit) })
            .let { Observable.just(it) }

    // Remove asks the content service to drop this element by its descriptor. The cell itself
    // holds no list to update.
    endAccessoryViewModelObservable = StandardRemoveAccessoryViewModel(
        tapped = { contentService.remove(documentElement.editorElementDescriptor) })
        .toOptional<StandardAccessoryViewModel>()
        .let { Observable.just(it) }

    // Each switchMap drops the previous inner stream when the service or descriptor changes, so a
    // URL from a stale medium is never emitted. distinctUntilChanged on the descriptor avoids a
    // new detail lookup when the preview re-emits for the same medium.
    val mediaShowUrlObservable = mediumDetailServiceObservable
        .switchMap { mediumDetailService ->
          documentElement.mediumPreviewObservable
              .map { it.mediumDescriptor }
              .distinctUntilChanged()
              .switchMap { mediumDetailService.detailObservable(it) }
        }
        .switchMap { it.showInfoObservable(true) }
        .map { it.getShowUrl() }
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    // Subscribed eagerly so the shared show URL is already cached when a tap arrives
    val primeShowUrl = mediaShowUrlObservable.subscribe()

    val tappedSubscription = tappedRelay
        .switchMap {
          // combineLatest waits until both the URL and the preview have a value, and take(1) then
          // delivers exactly one pair per tap. Because the outer operator is switchMap, a second
          // tap cancels a first tap that is still waiting.
          Observable
              .combineLatest(
                  mediaShowUrlObservable,
                  documentElement.mediumPreviewObservable,
                  BiFunction<String, UploadingMediumPreview, Pair<String, UploadingMediumPreview>> { showUrl, mediumPreview ->
                    showUrl to mediumPreview
                  })
              .take(1)
        }
        .observeOnMain()
        .subscribe { tapped(it) }

    disposable = CompositeDisposable(primeShowUrl, tappedSubscription)
  }

  /**
   * Stops the priming and tap subscriptions before passing on to the default
   * StatefulChildViewModel cleanup.
   */
  override fun onCleared() {
    disposable.dispose()
    super<StatefulChildViewModel>.onCleared()
  }
}
