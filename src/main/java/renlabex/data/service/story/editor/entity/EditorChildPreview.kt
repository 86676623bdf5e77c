/*
 * Declares an editor child entry: a child preview with selection flags, admin family ids and
 * formatted name.
 */
package renlabex.data.service.story.editor.entity

import android.text.Spanned

import renlabex.data.service.user.ChildPreview

interface EditorChildPreview : ChildPreview, EditorChildPreviewModifiers {

    /**
     * Nullable; ConcreteDorroTiaChildPreview leaves it as an empty list.
     */
    val adminFamilyIds: List<String>?

    /** Child display name preserving formatting */
    val spannedDisplayName: Spanned
}
