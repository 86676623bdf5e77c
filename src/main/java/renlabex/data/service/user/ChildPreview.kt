/*
 * Combines user-preview data with conversion to a ChildDescriptor, so one object serves display
 * and identity.
 */
package renlabex.data.service.user

interface ChildPreview : UserPreview, ChildDescriptorConvertible
