/*
 * Shows a general error dialog, gets its texts from BaseErrorDialogViewModel through the
 * fragment's view models, and reports the GeneralErrorDialog screen.
 */
package renlabex.ui.show

import androidx.fragment.app.viewModels
import renlabex.data.analytics.Screen
import renlabex.ui.dialog.SimpleBaseDialogFragment
import renlabex.ui.dialog.SimpleBaseDialogViewModel

class BaseErrorDialogFragment : SimpleBaseDialogFragment() {

    override val viewModel: SimpleBaseDialogViewModel by viewModels<BaseErrorDialogViewModel>()

    override val screenName = Screen.GeneralErrorDialog
}
