/*
 * Supplies the error dialog's title, message and action label, read once from the navigation
 * arguments in the SavedStateHandle.
 */
package renlabex.ui.settings.profile.error

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.dialog.SimpleBaseDialogViewModel

class ProfileSettingsErrorViewModel @Inject constructor(
  application: Application,
  savedStateHandle: SavedStateHandle
) : FeatureViewModel<Nothing>(application), SimpleBaseDialogViewModel {

  val error: BaseErrorInformation? = ProfileSettingsErrorFragmentArgs.fromSavedStateHandle(savedStateHandle).error

  /**
   * With no error, title and actionTitle fall back to an empty string, while message stays null.
   */
  override val title = error?.title ?: ""
  override val message = error?.message
  override val actionTitle = error?.action ?: ""
}
