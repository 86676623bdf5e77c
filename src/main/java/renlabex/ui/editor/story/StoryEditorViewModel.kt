/*
 * Declares the contract for the story editor screen's view model: view state exposed as LiveData
 * and observables, plus the actions the view calls for dragging, dropping, adding blocks, media,
 * dates, back, close and submit. Extension properties map the Media, Text and Title editor cells
 * to their child view model, their content element and their element descriptor. Any other cell
 * kind maps to null. A helper builds the editor's error message from a DataError.
 */
package renlabex.ui.editor.story

import android.net.Uri
import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import kotlin.Unit
import renlabex.data.service.story.editor.content.StoriesEditorInsertPosition
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.cell.ColorSource
import renlabex.ui.editor.story.toolbar.StoryEditorToolbarViewModel
import renlabex.ui.state.StateViewModel
import android.content.Context
import renlabex.R
import renlabex.data.service.DataError
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.userRelatableErrorString

interface StoryEditorViewModel : RoutingViewModel<StoryEditorRoute> {

    var viewIsVisible: Boolean
    var softIMEPossiblyShown: Boolean
    val dataSource: LiveData<List<StoryEditorCell>>
    val scrollToDestinationDiffIdObservable: Observable<Any>
    val addBlockViewModel: StoryEditorAddBlockViewModel
    val toolbarViewModel: StoryEditorToolbarViewModel
    val title: LiveData<CharSequence>
    val isSubmitVisible: LiveData<Boolean>
    val isSubmitEnabled: LiveData<Boolean>
    val submitButtonText: LiveData<String>
    val handlesOnBackPressed: LiveData<Boolean>
    val showCoachMarks: LiveData<Boolean>
    val closeRequested: LiveData<Unit>
    val backgroundColorObservable: Observable<Optional<ColorSource>>
    val stateViewModel: StateViewModel

    fun attach(media: List<Uri>)
    fun viewIsDragging(item: StoryEditorCell?)
    fun suggestDropPosition(position: StoriesEditorInsertPosition?)
    fun commitSuggestedDrop(items: List<StoriesEditorElementDescriptor>)
    fun didCompleteCoachMarks()
    fun addBlockAfter(element: StoriesEditorElementDescriptor)
    fun handleOnBackPressed()
    fun closeTapped()
    fun submitTapped()
    fun didSelectReplacementMedia(uri: Uri)
    fun setDate(date: Date, timeZone: TimeZone)
}

/**
 * Only the Media, Text and Title cells carry a child view model; every other cell gives null.
 */
internal val StoryEditorCell.statefulChildViewModel: StatefulChildViewModel?
    get() = when (this) {
        is Media -> viewModel
        is Text -> viewModel
        is Title -> viewModel
        else -> null
    }

/**
 * Wraps each cell's underlying element in the matching StoriesEditorElement case, so Media maps to
 * Media, Text to Text and Title to Title.
 */
internal val StoryEditorCell.editorElement: StoriesEditorElement?
    get() {
        return when (this) {
            is Media -> StoriesEditorElement.Media(viewModel.mediaElement)
            is Text -> StoriesEditorElement.Text(viewModel.textElement)
            is Title -> StoriesEditorElement.Title(viewModel.titleElement)
            else -> null
        }
    }

/**
 * Unlike the two extensions above, this one is public, and it gives null for cells that are not
 * element cells.
 */
val StoryEditorCell.editorElementDescriptor: StoriesEditorElementDescriptor?
    get() {
        return when (this) {
            is Media -> viewModel.editorElementDescriptor
            is Text -> viewModel.editorElementDescriptor
            is Title -> viewModel.editorElementDescriptor
            else -> null
        }
    }

/**
 * If the error yields a user-facing string, the two-argument template gets both the activity and
 * that string. If it yields null, the activity-only template is used. For example, a null reason
 * gives the activity-only message.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String =
    this.userRelatableErrorString(context)?.let {
        context.getString(R.string.story_editor_default_error, activity, it)
    } ?: context.getString(R.string.story_editor_default_error_activity_only, activity)
