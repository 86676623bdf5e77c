/*
 * Builds preview cell view models for the content linker list, where each cell carries selection
 * state on top of a basic preview cell. The story and note factory functions follow the same path.
 * Each fetches the preview stream, shares it and moves it to the main thread, then derives user
 * and formatted date streams from it. It wraps those and the caller's selection stream into the
 * generic cell class.
 */
package renlabex.ui.editor.note.contentLinker

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.preview.PreviewIndexService
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.preview.BasicPreviewCellViewModel
import android.content.Context
import com.jakewharton.rx3.replayingShare
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.NotesPreviewService
import renlabex.data.service.preview.StoriesPreviewService
import renlabex.ui.preview.previewDateString
import renlabex.ui.user.UserPreviewAuthorViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

/**
 * Adds only the two selection streams to the basic cell. The descriptor, service, author stream
 * and tap callback go straight to the base class, and the service must index the same descriptor
 * type.
 */
class ContentLinkerPreviewCellViewModel<Service : PreviewIndexService<Descriptor>, Descriptor : Any>(
    descriptor: Descriptor,
    previewService: Service,
    authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
    isSelectedObservable: Observable<Boolean>,
    isSelectableObservable: Observable<Boolean>,
    _tapped: () -> Unit
) : BasicPreviewCellViewModel<Service, Descriptor>(
    descriptor = descriptor,
    previewService = previewService,
    authorViewModelObservable = authorViewModelObservable,
    _tapped = _tapped,
) {
    /**
     * Overrides the base class streams with the ones passed in, so the caller alone decides when
     * the cell shows as selected or selectable.
     */
    override val isSelectedObservable: Observable<Boolean> = isSelectedObservable
    override val isSelectableObservable: Observable<Boolean> = isSelectableObservable
}

/**
 * replayingShare lets the user and date mappings share one subscription to the preview stream, and
 * a late subscriber gets the latest preview at once. The date stream drops repeated values before
 * formatting, so the date string is rebuilt only when the date changes. The author view model is
 * emitted once, as a present Optional inside Observable.just.
 */
fun ContentLinkerStoryPreviewCellViewModel(
    storyDescriptor: StoryDescriptor,
    previewService: StoriesPreviewService,
    selectedObservable: Observable<Boolean>,
    context: Context,
    _tapped: () -> Unit
): ContentLinkerPreviewCellViewModel<StoriesPreviewService, StoryDescriptor> =
    previewService.storyPreviewObservable(storyDescriptor)
        .replayingShare()
        .observeOnMain()
        .let { sourceObservable ->
            val authorViewModelObservable = Observable.just(
                UserPreviewAuthorViewModel(
                    sourceObservable.map { it.user.toOptional() },
                    sourceObservable.map { it.date.toOptional() }
                        .distinctUntilChanged()
                        .map<Optional<out CharSequence>> { date -> date.map { previewDateString(it, context) } },
                    false
                ).toOptional<AuthorViewModel>()
            )
            // Story cells are always selectable, because the selectable stream is a constant true.
            ContentLinkerPreviewCellViewModel(
                storyDescriptor,
                previewService,
                authorViewModelObservable,
                selectedObservable,
                Observable.just(true),
                _tapped
            )
        }

/**
 * Built the same way as the story factory, but with the note preview stream and the note
 * descriptor and service types.
 */
fun ContentLinkerNotePreviewCellViewModel(
    noteDescriptor: NoteDescriptor,
    previewService: NotesPreviewService,
    selectedObservable: Observable<Boolean>,
    context: Context,
    _tapped: () -> Unit
): ContentLinkerPreviewCellViewModel<NotesPreviewService, NoteDescriptor> =
    previewService.notePreviewObservable(noteDescriptor)
        .replayingShare()
        .observeOnMain()
        .let { sourceObservable ->
            val authorViewModelObservable = Observable.just(
                UserPreviewAuthorViewModel(
                    sourceObservable.map { it.user.toOptional() },
                    sourceObservable.map { it.date.toOptional() }
                        .distinctUntilChanged()
                        .map<Optional<out CharSequence>> { date -> date.map { previewDateString(it, context) } },
                    false
                ).toOptional<AuthorViewModel>()
            )
            // Note cells also get a constant true selectable stream, so their selected state comes
            // only from selectedObservable.
            ContentLinkerPreviewCellViewModel(
                noteDescriptor,
                previewService,
                authorViewModelObservable,
                selectedObservable,
                Observable.just(true),
                _tapped
            )
        }
