/*
 * Shows a Material alert dialog with a custom layout, a deny button and an allow button. Only the
 * allow button reports anything: it forwards acceptance to the host activity, and only when that
 * activity implements Callback.
 */
package com.renlabex.common.android.ui.dashboard.notification

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.R
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment

/**
 * Asks the user to allow notifications; accepting is reported to the hosting activity
 * through [Callback].
 */
class NotificationRationaleDialogFragment : BaseDialogFragment() {

    interface Callback {
        fun onNotificationRationaleAccepted()
    }

    /**
     * Analytics screen value that BaseDialogFragment requires.
     */
    override val screenName: Screen = Screen.NotificationRationale

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the activity is null or does not implement Callback, the safe cast yields null and
        // acceptance is silently dropped. The deny button has no listener, so it only dismisses
        // the dialog.
        return MaterialAlertDialogBuilder(requireContext())
            .setNeutralButton(R.string.notification_rationale_deny_button, null)
            .setPositiveButton(R.string.notification_rationale_allow_button) { _, _ ->
                (activity as? Callback)?.onNotificationRationaleAccepted()
            }
            .setView(R.layout.fragment_notification_rationale_dialog)
            .create()
    }
}
