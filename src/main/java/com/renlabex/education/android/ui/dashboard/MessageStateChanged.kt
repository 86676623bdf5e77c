/*
 * Internal event saying a content activity's message was inserted or deleted; both cases expose
 * the affected descriptor through the shared base property.
 */
package com.renlabex.education.android.ui.dashboard

import com.renlabex.education.android.data.service.content.ContentActivityDescriptor

internal sealed class MessageStateChanged(val contentActivityDescriptor: ContentActivityDescriptor) {
  class Insert(descriptor: ContentActivityDescriptor) : MessageStateChanged(descriptor)
  class Delete(descriptor: ContentActivityDescriptor) : MessageStateChanged(descriptor)
}
