package renlabex.ui.editor.common

import javax.inject.Inject

/**
 * Stores the two control view models and forwards each tap to the lambda passed in. uniqueId
 * defaults to "date_select", so instances built without an explicit id share that id.
 */
class EditorDateTimeSelectCellViewModelImpl @Inject constructor(
        override val uniqueId: String = "date_select",
        override val dateSelectControlViewModel: DateSelectControlViewModel,
        override val timeSelectControlViewModel: DateSelectControlViewModel,
        private val _dateSelectorTapped: () -> Unit,
        private val _timeSelectorTapped: () -> Unit
) : EditorDateTimeSelectCellViewModel {

    override fun dateSelectorTapped() {
        _dateSelectorTapped()
    }

    override fun timeSelectorTapped() {
        _timeSelectorTapped()
    }

}
