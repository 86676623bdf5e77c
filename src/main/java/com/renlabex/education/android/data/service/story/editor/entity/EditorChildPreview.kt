/*
 * Extends a child preview with the editor flag streams, a styled display name and optional admin
 * family ids.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import android.text.Spanned
import com.renlabex.common.android.data.service.user.ChildPreview

interface EditorChildPreview : ChildPreview, EditorChildPreviewModifiers {
    val spannedDisplayName: Spanned
    val adminFamilyIds: List<String>?
}
