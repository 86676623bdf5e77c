/*
 * Joins the title, tap and enabled capabilities into one type for the channel screen title.
 */
package com.renlabex.education.android.ui.messages.show

import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.TitleViewModel

interface ChannelShowTitleViewModel:
    TitleViewModel, TappableViewModel, EnabledViewModel
