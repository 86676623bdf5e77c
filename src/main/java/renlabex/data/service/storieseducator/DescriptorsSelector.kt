/*
 * Extracts the descriptors list from ServiceValues of user descriptors and previews as an RxJava
 * Function, delegating to the property reference.
 */
package renlabex.data.service.storieseducator

import io.reactivex.rxjava3.functions.Function
import renlabex.data.UserDescriptor
import renlabex.data.service.ServiceValues

internal object DescriptorsSelector : Function<
  ServiceValues<UserDescriptor, StoriesEducatorPreview>, List<UserDescriptor>> by
Function(ServiceValues<UserDescriptor, StoriesEducatorPreview>::descriptors)
