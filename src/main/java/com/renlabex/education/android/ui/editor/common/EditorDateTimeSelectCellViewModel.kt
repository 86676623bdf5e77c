/*
 * Describes what the date and time cell needs: a control view model for each field and a callback
 * for a tap on each.
 */
package com.renlabex.education.android.ui.editor.common

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel

internal interface EditorDateTimeSelectCellViewModel : UniqueIdentifiableViewModel {
    val dateSelectControlViewModel: DateSelectControlViewModel
    val timeSelectControlViewModel: DateSelectControlViewModel

    fun dateSelectorTapped()

    fun timeSelectorTapped()
}
