/*
 * Lets a type expose the MomentCommentDescriptor that it refers to.
 */
package renlabex.data.service.feature.moment.entity

interface MomentCommentDescriptorConvertible {

    val momentCommentDescriptor: MomentCommentDescriptor
}
