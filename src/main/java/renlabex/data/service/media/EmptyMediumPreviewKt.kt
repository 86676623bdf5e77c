/*
 * Recognises EmptyMediumPreview's placeholder by comparing the descriptor id with the same
 * literal. JvmName fixes the Java class name.
 */
@file:JvmName("EmptyMediumPreviewKt")

package renlabex.data.service.media

val MediumDescriptor.isEmptyMedium: Boolean
    get() = id == "empty"
