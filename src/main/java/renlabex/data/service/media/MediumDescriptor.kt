/*
 * A parcelable medium identifier whose id string also serves as its diff identity.
 */
package renlabex.data.service.media

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

@Parcelize
data class MediumDescriptor constructor(
    val id: String
) : Diffable, Parcelable {

    override val diffId: Any
        get() = id
}
