package com.renlabex.common.android.data.service.feature.moment.entity

/**
 * Lets any type that can point to a moment hand over its plain descriptor.
 */
interface MomentDescriptorConvertible {
    val momentDescriptor: MomentDescriptor
}
