/*
 * Combines the accessory contract with a title source in one type.
 */
package renlabex.ui.base.viewmodel.cell

import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.cell.TitleViewModel

interface StandardAccessoryTextViewModel :
  StandardAccessoryViewModel,
  TitleViewModel
