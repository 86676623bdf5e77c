/*
 * Parcelable value wrapping a centre id; the id doubles as its diff identity.
 */
package com.renlabex.common.android.data.service.feature.centre

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CentreDescriptor(val id: String): Parcelable, Diffable {
    override val diffId: Any
        get() = id
}
