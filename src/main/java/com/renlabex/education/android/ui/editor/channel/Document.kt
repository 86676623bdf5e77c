/*
 * Editor cell that wraps a document button view model; only this module can construct it.
 */
package com.renlabex.education.android.ui.editor.channel

data class Document internal constructor(
    val viewModel: ChannelEditorDocumentButtonViewModel,
) : ChannelEditorCell()
