/*
 * Action on an app message, with a title and a tap handler.
 */
package renlabex.ui.dashboard.message

import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.TitleViewModel

interface AppMessageActionViewModel : TitleViewModel, TappableViewModel
