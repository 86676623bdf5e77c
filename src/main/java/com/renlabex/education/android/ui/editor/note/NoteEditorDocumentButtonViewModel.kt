/*
 * Drives one document cell in the note editor. It shows the element's medium preview, offers a
 * remove accessory that deletes the element through the content service, and on tap passes the
 * medium's show URL with its current preview to the tapped callback. The init block builds a
 * replaying URL stream that its own subscription keeps connected. It also builds a tap stream that
 * reads one URL and preview pair per tap. Both subscriptions stay alive until onCleared disposes
 * them.
 */
package com.renlabex.education.android.ui.editor.note

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewModel
import com.renlabex.common.android.ui.cell.DocumentViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.StandardRemoveAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorDocumentElement
import com.renlabex.education.android.ui.editor.common.DocumentViewModelImpl
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair

class NoteEditorDocumentButtonViewModel(
    documentElement: NotesEditorDocumentElement,
    contentService: NotesEditorContentService,
    mediumDetailServiceObservable: Observable<MediaShowService>,
    context: Context,
    tapped: (Pair<String, MediumPreview>) -> Unit,
) : DocumentButtonCellViewModel, StatefulChildViewModel {

    /**
     * Turns the document view's plain tap callback into an Rx stream, with one Unit emitted per
     * tap, so taps can be combined with the URL and preview streams in init.
     */
    private val tappedRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * The element descriptor serves as the cell's id, so cells backed by the same editor element
     * share an id.
     */
    override val uniqueId: Any = documentElement.editorElementDescriptor
    override val documentViewModelObservable: Observable<DocumentViewModel> = Observable.just(
        DocumentViewModelImpl(
            context,
            documentElement.mediumPreviewObservable.observeOnMain(),
            tapped = { tappedRelay.accept(Unit) }
        )
    )
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
        Observable.just(
            StandardRemoveAccessoryViewModel {
                // Removal goes through the content service by descriptor; this view model keeps no
                // state of its own about the removal.
                contentService.remove(documentElement.editorElementDescriptor)
            }.toOptional()
        )
    override var onClearedObserver: (() -> Unit)? = null

    private val disposable: Disposable

    init {
        // Show URL of the current medium, shared so the latest value is available when tapped.
        val originalUrlObservable = mediumDetailServiceObservable
            .switchMap { mediumDetailService ->
                documentElement.mediumPreviewObservable.map { it.mediumDescriptor }
                    .distinctUntilChanged()
                    .switchMap { mediumDetailService.detailObservable(it) }
            }.switchMap { it.showInfoObservable(true) }
            .map { it.showUrl }
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        // This subscription keeps the shared stream connected from construction onward, so the
        // latest URL is already cached when a tap arrives instead of a new upstream chain being
        // started per tap.
        val originalUrlSubscription = originalUrlObservable.subscribe()

        // On each tap, pair the latest URL with the latest preview once and hand it on.
        val tappedSubscription = tappedRelay.switchMap {
            // combineLatest emits only after both streams have produced a value, so a tap before
            // the URL is known is delivered once it arrives. take(1) limits each tap to one
            // callback even if the URL or preview changes later, and switchMap drops a
            // still-waiting tap when a newer one comes.
            Observable.combineLatest(
                originalUrlObservable,
                documentElement.mediumPreviewObservable,
                BiFunction { url: String, preview: UploadingMediumPreview -> Pair(url, preview) }
            ).take(1)
        }.observeOnMain()
            .subscribe { tapped(it) }

        disposable = CompositeDisposable(originalUrlSubscription, tappedSubscription)
    }

    override fun onCleared() {
        // Stops the URL and tap subscriptions before the parent clean-up runs.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
