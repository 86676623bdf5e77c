package renlabex.ui.editor.channel.roomSelect

import renlabex.ui.editor.common.childSelector.EditorChildSelectorFragment
import renlabex.ui.editor.common.childSelector.EditorChildSelectorViewModel

/**
 * The editor selector screen listing classrooms; subclasses give the view model of the kind [VM].
 */
abstract class BaseChannelEditorClassroomSelectorFragment<VM : EditorChildSelectorViewModel> : EditorChildSelectorFragment() {

    abstract override val viewModel: VM
}
