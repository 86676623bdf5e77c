/*
 * Marks a type as able to name the centre it refers to.
 */
package renlabex.data.service.feature.centre

interface CentreDescriptorConvertible {
  val centreDescriptor: CentreDescriptor
}
