/*
 * Editor list cell that shows a document button through its view model.
 */
package renlabex.ui.editor.channel

internal data class Document(val viewModel: ChannelEditorDocumentButtonViewModel) : ChannelEditorCell()
