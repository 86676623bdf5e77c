/*
 * Supplies the error dialog's title, message and button text from the error argument held in the
 * view model's saved state.
 */
package com.renlabex.education.android.ui.show

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogViewModel
import javax.inject.Inject

class BaseErrorDialogViewModel @Inject constructor(
    app: Application,
    savedStateHandle: SavedStateHandle
) : FeatureViewModel<Nothing>(app), SimpleBaseDialogViewModel {

    /**
     * Read once at construction; fromSavedStateHandle throws if the handle has no non-null "error"
     * entry.
     */
    val error: BaseErrorInformation? = BaseErrorDialogFragmentArgs.fromSavedStateHandle(savedStateHandle).error

    override val title: String = error?.title ?: ""

    override val message: String? = error?.message

    /**
     * With no action text the button falls back to the localized OK string, a missing title
     * becomes an empty string, and a null message stays null.
     */
    override val actionTitle: String = error?.action ?: getString(R.string.ok_button)

}
