/*
 * Supplies the title, message and button label shown by SimpleBaseDialogFragment.
 */
package com.renlabex.education.android.ui.dialog

import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel

interface SimpleBaseDialogViewModel : ContextProvidingViewModel {

    val title: String

    val message: String

    val actionTitle: String

}
