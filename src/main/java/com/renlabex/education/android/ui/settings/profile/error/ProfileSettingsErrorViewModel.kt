/*
 * Supplies the dialog's title, message and action label from the error argument, read out of the
 * saved state at construction.
 */
package com.renlabex.education.android.ui.settings.profile.error

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogViewModel

import javax.inject.Inject

class ProfileSettingsErrorViewModel @Inject constructor(
        application: Application,
        savedStateHandle: SavedStateHandle
    ) : FeatureViewModel<Nothing>(application), SimpleBaseDialogViewModel {

    /**
     * The error is read once, so later changes to the handle are not seen.
     */
    val error: BaseErrorInformation? = ProfileSettingsErrorFragmentArgs.fromSavedStateHandle(savedStateHandle).error

    /**
     * A missing error or title gives an empty title, and only the message stays nullable.
     */
    override val title: String = error?.title ?: ""
    override val message : String? = error?.message
    override val actionTitle: String = error?.action ?: ""
}
