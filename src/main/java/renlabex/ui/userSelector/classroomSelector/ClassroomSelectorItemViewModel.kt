/*
 * Combines a title, tap handling and a unique id into one classroom selector item contract.
 */
package renlabex.ui.userSelector.classroomSelector

import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.TitleViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface ClassroomSelectorItemViewModel
    : TitleViewModel, TappableViewModel, UniqueIdentifiableViewModel
