/*
 * Backs the error dialog by reading the required error argument from the saved state when it is
 * built, which throws if the argument is absent, and turning the error's fields into the dialog's
 * title, message and button text.
 */
package renlabex.ui.show

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import renlabex.R
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.dialog.SimpleBaseDialogViewModel

class BaseErrorDialogViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle
) : FeatureViewModel<Nothing>(application), SimpleBaseDialogViewModel {

    val error: BaseErrorInformation = BaseErrorDialogFragmentArgs.fromSavedStateHandle(savedStateHandle).error

    /**
     * A missing title or message becomes an empty string, since both are non-null.
     */
    override val title: String = error.title ?: ""

    override val message: String = error.message ?: ""

    /**
     * When the error has no action text, the button falls back to the ok_button string.
     */
    override val actionTitle: String = error.action ?: getString(R.string.ok_button)
}
