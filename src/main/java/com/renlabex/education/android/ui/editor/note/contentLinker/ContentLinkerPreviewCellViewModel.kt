/*
 * Builds the cells for story and note previews in the content linker. The generic class extends
 * BasicPreviewCellViewModel and only adds selected and selectable streams supplied by the caller.
 * The two top-level factories each fetch a preview stream from their service and share it with
 * replayingShare, so the user and date mappings reuse one upstream subscription. They deliver it
 * on the main thread and wrap the user and the formatted date in a UserPreviewAuthorViewModel. The
 * story and note factories differ only in their descriptor type and service call.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.preview.PreviewIndexService
import com.renlabex.education.android.ui.preview.BasicPreviewCellViewModel
import io.reactivex.rxjava3.core.Observable
import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.preview.NotesPreviewService
import com.renlabex.education.android.data.service.preview.StoriesPreviewService
import com.renlabex.education.android.ui.preview.previewDateString
import com.renlabex.education.android.ui.user.UserPreviewAuthorViewModel

/**
 * Descriptor is bound to Service through PreviewIndexService<Descriptor>, so a cell can only pair
 * a descriptor with a service that accepts that descriptor type.
 */
class ContentLinkerPreviewCellViewModel<Service : PreviewIndexService<Descriptor>, Descriptor>(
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
    tapped = _tapped
) {
    /**
     * Both streams are returned exactly as given, with no caching or scheduling added, so callers
     * decide threading and replay.
     */
    private val selectedObservable = isSelectedObservable
    override fun isSelectedObservable(): Observable<Boolean> {
        return selectedObservable
    }

    private val selectableObservable = isSelectableObservable
    override fun isSelectableObservable(): Observable<Boolean> {
        return selectableObservable
    }
}

/**
 * run makes the block's last expression the return value, and context is used only to format the
 * date.
 */
fun ContentLinkerStoryPreviewCellViewModel(storyDescriptor: StoryDescriptor, previewService: StoriesPreviewService, selectedObservable: Observable<Boolean>, context: Context, _tapped: () -> Unit) =
    run {
        // replayingShare keeps a single upstream subscription while any derived stream is
        // subscribed and replays the latest story to late subscribers, so the user and date
        // streams do not each subscribe separately.
        val storyObservable = previewService.storyPreviewObservable(storyDescriptor)
            .replayingShare()
            .observeOnMain()

        val userObservable = storyObservable.map { story ->
            story.user.toOptional()
        }

        // distinctUntilChanged compares the raw dates before formatting, so a story update that
        // keeps the same date neither reformats nor re-emits the date string.
        val dateObservable = storyObservable.map { story -> story.date }
            .distinctUntilChanged()
            .map { date -> previewDateString(date, context).toOptional() }

        // The author view model is created once and emitted once via Observable.just; its later
        // updates arrive through the user and date streams inside it.
        val userPreviewAuthorViewModel = UserPreviewAuthorViewModel(userObservable, dateObservable, hideIcons = false).toOptional()
        val userPreviewAuthorObservable = Observable.just(userPreviewAuthorViewModel)
        val backgroundVisibleObservable = Observable.just(true)

        ContentLinkerPreviewCellViewModel(
            previewDescriptor = storyDescriptor,
            previewIndexService = previewService,
            userPreviewAuthorObservable = userPreviewAuthorObservable,
            activityPreviewObservable = selectedObservable,
            backgroundVisibleObservable = backgroundVisibleObservable,
            tapped = _tapped
        )
    }

fun ContentLinkerNotePreviewCellViewModel(noteDescriptor: NoteDescriptor, previewService: NotesPreviewService, selectedObservable: Observable<Boolean>, context: Context, _tapped: () -> Unit) =
    run {
        // Uses the same sharing and main-thread delivery as the story factory, applied to the note
        // stream.
        val noteObservable = previewService.notePreviewObservable(noteDescriptor)
            .replayingShare()
            .observeOnMain()

        val userObservable = noteObservable.map { note ->
            note.user.toOptional()
        }

        // As with stories, an unchanged note date is not reformatted.
        val dateObservable = noteObservable.map { note -> note.date }
            .distinctUntilChanged()
            .map { date -> previewDateString(date, context).toOptional() }

        val userPreviewAuthorViewModel = UserPreviewAuthorViewModel(userObservable, dateObservable, hideIcons = false).toOptional()
        val userPreviewAuthorObservable = Observable.just(userPreviewAuthorViewModel)
        val backgroundVisibleObservable = Observable.just(true)

        ContentLinkerPreviewCellViewModel(
            previewDescriptor = noteDescriptor,
            previewIndexService = previewService,
            userPreviewAuthorObservable = userPreviewAuthorObservable,
            activityPreviewObservable = selectedObservable,
            backgroundVisibleObservable = backgroundVisibleObservable,
            tapped = _tapped
        )
    }
