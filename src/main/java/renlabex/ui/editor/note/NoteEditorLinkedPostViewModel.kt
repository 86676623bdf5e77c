/*
 * Builds the cell view model for one post linked from the note editor. It turns the service's
 * preview stream for that item into title, subtitle and author-label streams for a
 * LinkedPostViewModel, and adds a remove accessory. The preview stream is shared, so the three
 * mapped streams use one upstream subscription and are observed through observeOnMain. Tapping
 * remove passes the item type back to the removeLink callback supplied by the owner.
 */
package renlabex.ui.editor.note

import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.ImageSource
import java.util.Date
import java.util.Optional
import renlabex.R
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService
import renlabex.data.service.user.UserPreview
import renlabex.ui.cell.LinkedPostButtonCellViewModel
import renlabex.ui.cell.LinkedPostViewModel
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.cell.StandardRemoveAccessoryViewModel
import renlabex.utility.extension.getTimeAgoSinceNow
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

class NoteEditorLinkedPostViewModel(
  val itemType: ContentLinkerItemType,
  service: NotesEditorLinkedPostsService,
  private val context: Context,
  private val removeLink: (ContentLinkerItemType) -> Unit,
) : LinkedPostButtonCellViewModel {

  /**
   * Identity is the item type itself, so cells built for equal item types report equal ids.
   */
  override val uniqueId: Any get() = itemType

  override val linkedPostViewModelObservable: Observable<LinkedPostViewModel>
  override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

  init {
    // replayingShare keeps one upstream subscription for the three maps below and replays the
    // latest preview to each later subscriber.
    val sharedState = service
      .linkedPostPreviewObservable(itemType)
      .replayingShare()
      .observeOnMain()

    // distinctUntilChanged compares Optionals by content, so a preview update that leaves the
    // title unchanged emits nothing here.
    val title = sharedState.map<Optional<out CharSequence>> { it.displayTitle.toOptional() }.distinctUntilChanged()
    val subtitle = sharedState.map<Optional<out CharSequence>> { it.displaySubtitle.toOptional() }.distinctUntilChanged()
    val leftLabel = sharedState
      .map<Optional<out CharSequence>> { context.linkedPostAuthorLabel(it.user, it.date, itemType).toOptional() }
      .distinctUntilChanged()
    // Icon and loading are fixed single-value streams: never an icon, never loading.
    val leftIcon = Observable.just<Optional<ImageSource>>(Optional.empty())
    val loading = Observable.just(false)

    // The inner view model is created once and emitted alone; later changes reach it only through
    // the streams passed in.
    linkedPostViewModelObservable = Observable.just(
      InnerNoteEditorLinkedPostViewModel(title, subtitle, leftLabel, leftIcon, loading) {},
    )

    val endAccessory = StandardRemoveAccessoryViewModel(
      tapped = { removeLink(itemType) },
    )
    endAccessoryViewModelObservable = Observable.just(endAccessory.toOptional())
  }
}

/**
 * No user gives the empty-author string. Story and Note each fill their own format string with the
 * display name and a lowercased relative time. Unknown returns the bare display name with no time.
 */
private fun Context.linkedPostAuthorLabel(
  userPreview: UserPreview?,
  date: Date,
  type: ContentLinkerItemType,
): String =
  when (userPreview) {
    null -> getString(R.string.content_linked_post_empty_author_label)
    else -> when (type) {
      is ContentLinkerItemType.Story -> {
        val normalizedTimeAgo = date.getTimeAgoSinceNow().lowercase()
        getString(R.string.content_linked_post_story_author_label, userPreview.displayName, normalizedTimeAgo)
      }
      is ContentLinkerItemType.Note -> {
        val normalizedTimeAgo = date.getTimeAgoSinceNow().lowercase()
        getString(R.string.content_linked_post_note_author_label, userPreview.displayName, normalizedTimeAgo)
      }
      is ContentLinkerItemType.Unknown -> userPreview.displayName
    }
  }
