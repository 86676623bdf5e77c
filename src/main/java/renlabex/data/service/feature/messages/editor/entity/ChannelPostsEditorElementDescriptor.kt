/*
 * A parcelable id for one editor element, serving both as its diff id and as its own convertible
 * descriptor.
 */
package renlabex.data.service.feature.messages.editor.entity

import android.os.Parcelable

import java.util.UUID

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

@Parcelize
data class ChannelPostsEditorElementDescriptor(val id: String) : Parcelable, Diffable, ChannelPostsEditorElementDescriptorConvertible {

    @IgnoredOnParcel
    override val diffId: Any = id

    /**
     * Returns itself, so a descriptor can be passed anywhere a convertible is expected.
     */
    @IgnoredOnParcel
    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() {
            return this
        }

    companion object {

        /**
         * Every read makes a fresh random UUID, so two reads never give equal descriptors; keep
         * the result.
         */
        val new: ChannelPostsEditorElementDescriptor
            get() {
                val uuid = UUID.randomUUID().toString()
                return ChannelPostsEditorElementDescriptor(uuid)
            }
    }
}
