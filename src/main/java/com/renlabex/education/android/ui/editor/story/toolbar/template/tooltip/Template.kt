/*
 * Wraps one preview view model as a template selector list cell.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

data class Template(val viewModel: TemplateSelectorPreviewCellViewModel) : TemplateSelectorCell()
