/*
 * Defines what a date-time cell reads: two control view models for titles and two callbacks for
 * taps.
 */
package renlabex.ui.editor.common

import renlabex.ui.cell.UniqueIdentifiableViewModel

interface EditorDateTimeSelectCellViewModel : UniqueIdentifiableViewModel {

    val dateSelectControlViewModel: DateSelectControlViewModel
    val timeSelectControlViewModel: DateSelectControlViewModel

    fun dateSelectorTapped()
    fun timeSelectorTapped()

}
