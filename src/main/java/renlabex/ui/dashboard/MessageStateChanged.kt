/*
 * Tags a content activity change as an insert or a delete; both subclasses only pass their
 * descriptor up to the shared base property.
 */
package renlabex.ui.dashboard

import renlabex.data.service.content.ContentActivityDescriptor

sealed class MessageStateChanged(
        val contentActivityDescriptor: ContentActivityDescriptor
) {
    class Insert(descriptor: ContentActivityDescriptor) : MessageStateChanged(descriptor)
    class Delete(descriptor: ContentActivityDescriptor) : MessageStateChanged(descriptor)
}
