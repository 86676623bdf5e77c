/*
 * Parcelable sealed choice of what a media show displays: either a full Media entity, or a medium
 * descriptor with an optional token.
 */
package com.renlabex.common.android.data.service.media

import android.os.Parcelable

import com.renlabex.common.android.model.entity.Media

import kotlinx.parcelize.Parcelize

sealed class MediaShowItem : Parcelable {
    @Parcelize
    data class Medium(val medium: Media) : MediaShowItem(), Parcelable

    @Parcelize
    data class Descriptor(val mediumDescriptor: MediumDescriptor, val token: String? = null) : MediaShowItem(), Parcelable
}
