/*
 * Turns a title resource id, an optional icon resource id and a callback into a create-dialog pill
 * whose tap runs that callback.
 */
package com.renlabex.education.android.ui.dashboard.create

internal class SimpleCreateDialogPillViewModel(override val titleResId: Int,
                                               override val iconResId: Int? = null,
                                               private val _tapped: () -> Unit) :
                CreateDialogPillViewModel {

  override fun tapped() {
    _tapped.invoke()
  }
}
