/*
 * Implements the no-permissions cell by passing taps to the supplied callback under a fixed
 * identifier.
 */
package com.renlabex.education.android.ui.editor.common

class EditorMediaInputNoPermissionsViewModelImpl(
    private val tapped: () -> Unit
): EditorMediaInputNoPermissionsViewModel {

    override val uniqueId: Any = "no_permissions"

    override fun tapped() {
        tapped.invoke()
    }
}
