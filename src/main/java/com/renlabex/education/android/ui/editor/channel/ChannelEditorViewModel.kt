/*
 * Defines the contract that the channel post editor screen observes and drives: screen text and
 * enablement as LiveData, the cell list, child view models for the toolbar and notification
 * settings, routing, and user actions. Two helpers sit beside it. One picks the stateful child
 * view model out of a cell, and one turns a data error into a message.
 */
package com.renlabex.education.android.ui.editor.channel

import android.net.Uri
import androidx.lifecycle.LiveData
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.education.android.ui.editor.channel.settings.ChannelEditorNotificationSettingsViewModel
import com.renlabex.education.android.ui.editor.channel.toolbar.ChannelEditorToolbarViewModel
import io.reactivex.rxjava3.core.Observable
import android.content.Context
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.userRelatableErrorString
import com.renlabex.education.android.R

interface ChannelEditorViewModel : RoutingViewModel<ChannelEditorRoute> {

    val title: LiveData<String>

    val handlesOnBackPressed: LiveData<Boolean>

    fun handleOnBackPressed()

    val dataSource: LiveData<List<ChannelEditorCell>>

    val toolbarViewModel: ChannelEditorToolbarViewModel

    val notificationSettingsViewModel: ChannelEditorNotificationSettingsViewModel

    val submitButtonText: LiveData<String>

    val isSubmitEnabled: LiveData<Boolean>

    fun closeTapped()

    fun confirmDiscard()

    fun submitTapped()

    fun attach(media: List<Uri>)

    val stateViewModel: StateViewModel

    /**
     * Emits the diff id of the cell the view should scroll to.
     */
    val scrollToDestinationDiffIdObservable: Observable<Any>

    var viewIsVisible: Boolean

    var softIMEPossiblyShown: Boolean

    val selectDelegate: ClassroomSelectDelegate

    fun updateSelectedRecipients(selectedRecipients: List<UserDescriptor>)
}

/**
 * Text and Media cells yield their view model cast to StatefulChildViewModel, and every other cell
 * yields null.
 */
internal val ChannelEditorCell.statefulChildViewModel: StatefulChildViewModel?
    get() =
            when (this) {
                is Text -> viewModel as StatefulChildViewModel
                is Media -> viewModel as StatefulChildViewModel
                else -> null
            }

/**
 * If the error gives a user-facing string, both it and the activity fill default_error. Otherwise
 * only the activity fills default_error_activity_only.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String {
    val errorString = userRelatableErrorString(context)
    return if (errorString != null) {
        context.getString(R.string.default_error, activity, errorString)
    }
    else {
        context.getString(R.string.default_error_activity_only, activity)
    }
}
