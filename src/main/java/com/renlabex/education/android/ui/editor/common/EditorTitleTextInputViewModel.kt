package com.renlabex.education.android.ui.editor.common

/**
 * Marker type for the title text input.
 */
interface EditorTitleTextInputViewModel : EditorTextInputViewModel
