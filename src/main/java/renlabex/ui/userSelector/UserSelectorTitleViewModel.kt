/*
 * Bundles the title, subtitle, enabled and tappable view model traits into one title type.
 */
package renlabex.ui.userSelector

import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.SubtitleViewModel
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.TitleViewModel

interface UserSelectorTitleViewModel: TitleViewModel, SubtitleViewModel, EnabledViewModel, TappableViewModel
