/*
 * Exposes the ChildDescriptor for any type that can be identified as a child.
 */
package renlabex.data.service.user

interface ChildDescriptorConvertible {
  val childDescriptor: ChildDescriptor
}
