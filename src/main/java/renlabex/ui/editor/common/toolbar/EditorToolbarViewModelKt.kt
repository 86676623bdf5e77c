/*
 * Sets how long, in milliseconds, EditorToolbar debounces keyboard show requests.
 */
package renlabex.ui.editor.common.toolbar

internal const val IME_SHOW_DEBOUNCE_MS = 300L
