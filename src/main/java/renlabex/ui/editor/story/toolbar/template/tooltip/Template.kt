/*
 * The single cell case, wrapping one template preview view model.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

internal data class Template(val viewModel: TemplateSelectorPreviewCellViewModel) : TemplateSelectorCell()
