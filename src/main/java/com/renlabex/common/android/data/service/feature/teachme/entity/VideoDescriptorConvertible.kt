/*
 * Lets a type expose the video descriptor that identifies it.
 */
package com.renlabex.common.android.data.service.feature.teachme.entity

interface VideoDescriptorConvertible {

    val videoDescriptor: VideoDescriptor
}
