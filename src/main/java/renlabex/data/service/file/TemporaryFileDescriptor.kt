/*
 * Wraps a temporary file's row id, so it can be parcelled and diffed by that id.
 */
package renlabex.data.service.file

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class TemporaryFileDescriptor(val id: Long) : Parcelable, Diffable {
    override val diffId: Any
        get() = id
}
