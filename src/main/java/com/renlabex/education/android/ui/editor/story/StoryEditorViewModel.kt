/*
 * Declares what the story editor screen's view model exposes: LiveData and observables the view
 * binds to, and the actions it calls. It also provides helpers that map an editor cell to its
 * child view model, its content element or its element descriptor, plus a formatter for editor
 * error messages. The three mappers recognise only Media, Text and Title cells and return null for
 * any other cell.
 */
package com.renlabex.education.android.ui.editor.story

import android.net.Uri
import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorInsertPosition
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.ui.editor.story.toolbar.StoryEditorToolbarViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.TimeZone
import android.content.Context
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.userRelatableErrorString
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement

interface StoryEditorViewModel : RoutingViewModel<StoryEditorRoute> {
    val handlesOnBackPressed: LiveData<Boolean>
    var softIMEPossiblyShown: Boolean
    var viewIsVisible: Boolean
    val isSubmitVisible: LiveData<Boolean>
    val isSubmitEnabled: LiveData<Boolean>
    val submitButtonText: LiveData<String>
    val closeRequested: LiveData<Unit>
    val dataSource: LiveData<List<StoryEditorCell>>
    val scrollToDestinationDiffIdObservable: Observable<Any>
    val title: LiveData<CharSequence>
    val addBlockViewModel: StoryEditorAddBlockViewModel
    val toolbarViewModel: StoryEditorToolbarViewModel
    val showCoachMarks: LiveData<Boolean>
    val backgroundColorObservable: Observable<Optional<ColorSource>>
    val stateViewModel: StateViewModel

    fun handleOnBackPressed()
    fun closeTapped()
    fun submitTapped()
    fun viewIsDragging(item: StoryEditorCell)
    fun suggestDropPosition(position: StoriesEditorInsertPosition)
    fun commitSuggestedDrop(items: List<StoriesEditorElementDescriptor>)
    fun setDate(date: Date, timeZone: TimeZone)
    fun addBlockAfter(element: StoriesEditorElementDescriptor)
    fun attach(media: List<Uri>)
    fun didCompleteCoachMarks()

    /**
     * Called when the user has selected new media for an existing media element.
     */
    fun didSelectReplacementMedia(uri: Uri)
}

/**
 * Callers must handle null, which is returned for every cell other than Media, Text and Title.
 */
internal fun StoryEditorCell.getStatefulChildViewModel(): StatefulChildViewModel? = when (this) {
    is Media -> this.viewModel
    is Text -> this.viewModel
    is Title -> this.viewModel
    else -> null
}
/**
 * Wraps the cell's element in the matching StoriesEditorElement case. For example, a Title cell
 * gives StoriesEditorElement.Title around its view model's titleElement.
 */
internal fun StoryEditorCell.getEditorElement(): StoriesEditorElement? = when (this) {
    is Media -> StoriesEditorElement.Media(this.viewModel.mediaElement)
    is Text -> StoriesEditorElement.Text(this.viewModel.textElement)
    is Title -> StoriesEditorElement.Title(this.viewModel.titleElement)
    else -> null
}

/**
 * Reads the descriptor from the cell's view model. Unlike the two helpers above, it is public.
 */
fun StoryEditorCell.getEditorElementDescriptor(): StoriesEditorElementDescriptor? = when (this) {
    is Media -> this.viewModel.editorElementDescriptor
    is Text -> this.viewModel.editorElementDescriptor
    is Title -> this.viewModel.editorElementDescriptor
    else -> null
}

/**
 * Formats the message in one of two ways. If userRelatableErrorString gives a string, that string
 * is combined with the activity. If it gives null, the activity-only resource is used instead.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String {
    val errorString = this.userRelatableErrorString(context)
    return errorString?.let {
        context.getString(R.string.story_editor_default_error, activity, errorString)
    } ?: context.getString(R.string.story_editor_default_error_activity_only, activity)
}
