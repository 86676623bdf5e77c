/*
 * Describes an alert as plain data: optional title and message, a style, a cancel flag, up to
 * three actions and any text inputs. buildErrorAlert fills one in from a DataError.
 */
package renlabex.ui.cell

import android.content.Context
import androidx.lifecycle.LiveData
import renlabex.R
import renlabex.data.service.DataError
import renlabex.ui.defaultError

class AlertBuilder(
  val title: String? = null,
  val message: String? = null,
  val style: AlertStyle,
  val cancellable: Boolean = true,
  val neutralAction: Action? = null,
  val positiveAction: Action? = null,
  val negativeAction: Action? = null,
  val textInputs: List<StandardTextFieldViewModel> = emptyList()) {

  class Action(
    val title: String,
    val onAction: () -> Unit,
    val enabled: LiveData<Boolean>? = null)

  companion object {
    fun buildErrorAlert(error: DataError,
                        activity: String,
                        context: Context): AlertBuilder
    {
      // The error alert has only a positive action, and its handler does nothing; the title comes
      // from defaultError with the given activity string.
      return AlertBuilder(
        style = AlertStyle.Alert,
        title = error.defaultError(context, activity),
        positiveAction = AlertBuilder.Action(
          title = context.getString(R.string.alert_ok_action),
          onAction = {})
        )
    }
  }
}
