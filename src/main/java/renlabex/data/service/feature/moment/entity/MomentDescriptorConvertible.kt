/*
 * Lets a type expose the MomentDescriptor that it refers to.
 */
package renlabex.data.service.feature.moment.entity

interface MomentDescriptorConvertible {

    val momentDescriptor: MomentDescriptor
}
