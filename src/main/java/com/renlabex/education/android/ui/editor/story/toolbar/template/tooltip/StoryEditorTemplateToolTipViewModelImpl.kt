/*
 * Runs the creator's closure each time the tooltip is tapped.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

class StoryEditorTemplateToolTipViewModelImpl(
    private val tappedClosure: () -> Unit
) : StoryEditorTemplateToolTipViewModel {

    override fun tapped() = tappedClosure()
}
