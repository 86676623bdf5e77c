/*
 * Wraps a list of concrete previews in ServiceValues as an RxJava map step. It pairs the list with
 * PreviewUserDescriptorSelector, which reads each preview's userDescriptor.
 */
package renlabex.data.service.storieseducator

import io.reactivex.rxjava3.functions.Function
import renlabex.data.UserDescriptor
import renlabex.data.service.ServiceValues

internal object ServiceValuesMapper : Function<List<ConcreteStoriesEducatorPreview>,
  ServiceValues<UserDescriptor, StoriesEducatorPreview>> {
  override fun apply(
    it: List<ConcreteStoriesEducatorPreview>
  ): ServiceValues<UserDescriptor, StoriesEducatorPreview> {
    return ServiceValues(it, PreviewUserDescriptorSelector)
  }
}
