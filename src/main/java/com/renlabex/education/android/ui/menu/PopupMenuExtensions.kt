/*
 * Shows a popup menu at the given anchor view, styled with the education app's popup menu theme.
 */
package com.renlabex.education.android.ui.menu

import android.view.View
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.showPopupMenu
import com.renlabex.education.android.R

fun PopupMenuViewModel.showPopupMenu(anchor: View) = showPopupMenu(anchor, R.style.Theme_Education_PopupMenu)
