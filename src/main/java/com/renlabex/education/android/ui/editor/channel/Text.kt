/*
 * Editor cell that wraps a text input view model; only this module can construct it.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel

data class Text internal constructor(
    val viewModel: EditorTextInputViewModel,
) : ChannelEditorCell()
