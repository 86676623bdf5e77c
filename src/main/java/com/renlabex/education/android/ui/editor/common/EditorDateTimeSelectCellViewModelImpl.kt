/*
 * Implements the cell's view model by exposing the injected control view models and passing each
 * tap to its injected function; the identifier defaults to date_select.
 */
package com.renlabex.education.android.ui.editor.common

import javax.inject.Inject

internal class EditorDateTimeSelectCellViewModelImpl @Inject constructor(
    override val uniqueId: String = "date_select",
    override val dateSelectControlViewModel: DateSelectControlViewModel,
    override val timeSelectControlViewModel: DateSelectControlViewModel,
    private val _dateSelectorTapped: () -> Unit,
    private val _timeSelectorTapped: () -> Unit,
) : EditorDateTimeSelectCellViewModel {
    override fun dateSelectorTapped() = _dateSelectorTapped()

    override fun timeSelectorTapped() = _timeSelectorTapped()
}
