/*
 * Editor cell that wraps a media view model; its constructor is internal to the module.
 */
package com.renlabex.education.android.ui.editor.channel

data class Media internal constructor(
    val viewModel: ChannelEditorMediaViewModel,
) : ChannelEditorCell()
