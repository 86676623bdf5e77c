package com.renlabex.common.android.ui.cell

import android.content.Context
import androidx.lifecycle.LiveData
import com.renlabex.common.android.R
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.defaultError

/**
 * A class that represents what an Android Alert view should look like:
 *
 * @param title The title of the alert
 * @param message The message of the alert
 * @param cancellable Set to true if the user can dismiss the view without tapping on one of the options
 * @param textInputs The text field input information to ask the user for information
 * @param neutralAction The neutral action of the alert
 * @param positiveAction The positive action of the alert
 * @param negativeAction The negative action of the alert
 *
 * @see Action
 */
class AlertBuilder(
    val title: String? = null,
    val message: String? = null,
    val style: AlertStyle,
    val cancellable: Boolean = true,
    val neutralAction: Action? = null,
    val positiveAction: Action? = null,
    val negativeAction: Action? = null,
    val textInputs: List<StandardTextFieldViewModel> = emptyList()
) {
    /**
     * A class that represents what an action looks like for a alert builders.
     *
     * @param title The title of the action
     * @param onAction The block of code that is exectued when the action is taken
     * @property enabled True if the user can tap on the action, false to disable it
     */
    class Action(
        val title: String,
        val onAction: () -> Unit,
        val enabled: LiveData<Boolean>? = null
    )

    companion object {
        /**
         * Builds a single-button alert whose title is the error text. The OK action does nothing
         * beyond the dismissal the alert itself performs.
         */
        fun buildErrorAlert(error: DataError, activity: String, context: Context): AlertBuilder {
            return AlertBuilder(
                title = error.defaultError(context, activity),
                style = AlertStyle.Alert,
                positiveAction = Action(
                    title = context.getString(R.string.alert_ok_action),
                    onAction = {}
                )
            )
        }
    }
}
