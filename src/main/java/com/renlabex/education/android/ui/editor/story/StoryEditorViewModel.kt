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
    /**
     * The title is a CharSequence, so it may carry spans as well as plain text.
     */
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
    /**
     * Suggesting a drop position only previews it; the move is applied by commitSuggestedDrop.
     */
    fun suggestDropPosition(position: StoriesEditorInsertPosition)
    /**
     * The descriptors given are the elements being dragged, moved to the position last suggested.
     */
    fun commitSuggestedDrop(items: List<StoriesEditorElementDescriptor>)
    /**
     * The time zone is passed with the date so that the date is interpreted in that zone rather
     * than the device's.
     */
    fun setDate(date: Date, timeZone: TimeZone)
    fun addBlockAfter(element: StoriesEditorElementDescriptor)
    /**
     * Each URI in the list is attached as media; an empty list gives nothing to attach.
     */
    fun attach(media: List<Uri>)
    fun didCompleteCoachMarks()

    /**
     * Called when the user has selected new media for an existing media element.
     */
    fun didSelectReplacementMedia(uri: Uri)
}
