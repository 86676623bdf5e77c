/*
 * Shows a dialog explaining notifications, with a deny button that only dismisses it and an allow
 * button that reports acceptance to the hosting activity. Acceptance reaches the activity only if
 * it implements Callback; otherwise the allow tap also just dismisses the dialog.
 */
package renlabex.ui.dashboard.notification

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class NotificationRationaleDialogFragment : BaseDialogFragment() {

    interface Callback {
        fun onNotificationRationaleAccepted()
    }

    override val screenName: Screen = Screen.NotificationRationale

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setNeutralButton(R.string.notification_rationale_deny_button, null)
            .setPositiveButton(R.string.notification_rationale_allow_button) { _, _ ->
                (activity as? Callback)?.onNotificationRationaleAccepted()
            }
            .setView(R.layout.fragment_notification_rationale_dialog)
            .create()
}
