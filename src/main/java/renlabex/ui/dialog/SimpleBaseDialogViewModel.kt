/*
 * Supplies the texts a SimpleBaseDialogFragment shows; only the message may be null.
 */
package renlabex.ui.dialog

import renlabex.ui.base.viewmodel.ContextProvidingViewModel

interface SimpleBaseDialogViewModel : ContextProvidingViewModel {

    val title: String

    val message: String?

    val actionTitle: String
}
