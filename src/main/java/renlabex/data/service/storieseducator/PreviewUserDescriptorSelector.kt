/*
 * Exposes a preview's userDescriptor property as a plain Kotlin function object.
 */
package renlabex.data.service.storieseducator

import renlabex.data.UserDescriptor

internal object PreviewUserDescriptorSelector :
  Function1<StoriesEducatorPreview, UserDescriptor> by StoriesEducatorPreview::userDescriptor
