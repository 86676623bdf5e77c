/*
 * A parcelable string id that names one editor element. It is its own descriptor and diffs by the
 * id string.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.Parcelize

import java.util.UUID

@Parcelize
data class NotesEditorElementDescriptor(val id: String) : Parcelable, Diffable<Any>, NotesEditorElementDescriptorConvertible {

    override val diffId: Any
        get() = id

    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() = this

    companion object {

        /**
         * Each read makes a new random UUID, so two reads give different descriptors; keep the
         * result if it must be reused.
         */
        val new: NotesEditorElementDescriptor
            get() = NotesEditorElementDescriptor(UUID.randomUUID().toString())
    }
}
