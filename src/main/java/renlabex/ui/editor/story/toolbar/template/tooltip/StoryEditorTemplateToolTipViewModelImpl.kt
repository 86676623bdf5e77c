/*
 * Forwards each tooltip tap to the closure given at construction.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

class StoryEditorTemplateToolTipViewModelImpl(
    private val tappedClosure: () -> Unit
) : StoryEditorTemplateToolTipViewModel {
    override fun tapped() {
        tappedClosure()
    }
}
