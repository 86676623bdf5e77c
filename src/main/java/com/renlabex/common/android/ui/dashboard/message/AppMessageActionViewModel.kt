/*
 * Defines an app message button as a titled item that responds to taps.
 */
package com.renlabex.common.android.ui.dashboard.message

import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.TitleViewModel

interface AppMessageActionViewModel : TitleViewModel, TappableViewModel
