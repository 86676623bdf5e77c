/*
 * Lets any type expose the video descriptor that identifies it.
 */
package renlabex.data.service.feature.teachme.entity

interface VideoDescriptorConvertible {
  val videoDescriptor: VideoDescriptor
}
