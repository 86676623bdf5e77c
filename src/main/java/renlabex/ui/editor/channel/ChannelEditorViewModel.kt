/*
 * Declares the channel editor screen's view model. It takes user actions such as closing,
 * submitting, discarding and attaching media, and publishes screen state as LiveData and
 * observables. Navigation goes out as ChannelEditorRoute values. Two helpers support
 * implementations. One pulls the child view model out of an editor cell, and the other builds a
 * localized error message.
 */
package renlabex.ui.editor.channel

import android.net.Uri
import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.data.UserDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.editor.channel.settings.ChannelEditorNotificationSettingsViewModel
import renlabex.ui.editor.channel.toolbar.ChannelEditorToolbarViewModel
import renlabex.ui.state.StateViewModel
import android.content.Context
import renlabex.R
import renlabex.data.service.DataError
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.userRelatableErrorString
import renlabex.ui.editor.channel.ChannelEditorCell.Media
import renlabex.ui.editor.channel.ChannelEditorCell.Text

interface ChannelEditorViewModel : RoutingViewModel<ChannelEditorRoute> {
    var viewIsVisible: Boolean
    var softIMEPossiblyShown: Boolean

    val dataSource: LiveData<List<ChannelEditorCell>>
    val isSubmitEnabled: LiveData<Boolean>
    val title: LiveData<String>
    val submitButtonText: LiveData<String>

    fun closeTapped()
    fun submitTapped()
    fun confirmDiscard()

    val scrollToDestinationDiffIdObservable: Observable<Any>

    val stateViewModel: StateViewModel
    val selectDelegate: ClassroomSelectDelegate
    val toolbarViewModel: ChannelEditorToolbarViewModel

    val handlesOnBackPressed: LiveData<Boolean>
    fun handleOnBackPressed()

    fun updateSelectedRecipients(selectedRecipients: List<UserDescriptor>)

    val notificationSettingsViewModel: ChannelEditorNotificationSettingsViewModel

    fun attach(media: List<Uri>)
}

/**
 * Only Media and Text cells yield a view model. The `as` casts throw ClassCastException if that
 * view model is not a StatefulChildViewModel. Any other cell type gives null.
 */
internal val ChannelEditorCell.statefulChildViewModel: StatefulChildViewModel?
    get() {
        return when (this) {
            is Media -> viewModel as StatefulChildViewModel
            is Text -> viewModel as StatefulChildViewModel
            else -> null
        }
    }

/**
 * If the error has a user-facing string, both the activity and that string fill
 * R.string.default_error. Otherwise only the activity is used, with
 * R.string.default_error_activity_only.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String {
    return userRelatableErrorString(context)?.let { nonNullUserError ->
        context.getString(R.string.default_error, activity, nonNullUserError)
    } ?: context.getString(R.string.default_error_activity_only, activity)
}
