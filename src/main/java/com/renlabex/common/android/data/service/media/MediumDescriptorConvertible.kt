/*
 * Marks types that can describe themselves through a MediumDescriptor.
 */
package com.renlabex.common.android.data.service.media

interface MediumDescriptorConvertible {
    val mediumDescriptor: MediumDescriptor
}
