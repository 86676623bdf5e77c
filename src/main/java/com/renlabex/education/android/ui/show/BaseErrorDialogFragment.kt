/*
 * Shows the general error dialog: the shared dialog base class takes its texts from the view
 * model, and this fragment supplies a lazily created, fragment-scoped BaseErrorDialogViewModel for
 * it.
 */
package com.renlabex.education.android.ui.show

import androidx.fragment.app.viewModels
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogFragment
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogViewModel

class BaseErrorDialogFragment : SimpleBaseDialogFragment() {

    override val screenName: Screen = Screen.GeneralErrorDialog

    private val errorViewModel by viewModels<BaseErrorDialogViewModel>()

    override val viewModel: SimpleBaseDialogViewModel
        get() = errorViewModel

}
