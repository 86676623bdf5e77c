/*
 * Combines the title, subtitle, enabled and tappable view model contracts into the one interface
 * used for the selector's title.
 */
package com.renlabex.education.android.ui.userSelector

import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.TitleViewModel

interface UserSelectorTitleViewModel : TitleViewModel, SubtitleViewModel, EnabledViewModel, TappableViewModel
