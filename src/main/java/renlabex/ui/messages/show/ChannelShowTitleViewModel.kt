/*
 * Joins the title, tap and enabled contracts into one type for the channel screen's title.
 */
package renlabex.ui.messages.show

import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.TitleViewModel

interface ChannelShowTitleViewModel : TitleViewModel, TappableViewModel, EnabledViewModel
