/*
 * True when the descriptor's id equals the "empty" id that EmptyMediumPreview uses.
 */
@file:JvmName("EmptyMediumPreviewKt")

package com.renlabex.common.android.data.service.media

val MediumDescriptor.isEmptyMedium: Boolean
    get() = (id == "empty")
