/*
 * Pushes each emitted ServiceValues of child classroom previews into a BehaviorRelay. The relay
 * keeps the latest value for new subscribers and, being a relay, never takes error or completion
 * signals.
 */
package renlabex.data.service.feature.routines.state

import com.jakewharton.rxrelay3.BehaviorRelay

import io.reactivex.rxjava3.functions.Consumer

import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.classroom.ChildClassroomPreview
import renlabex.data.service.user.ChildDescriptor

internal class ServiceValuesRelayConsumer(
  private val relay: BehaviorRelay<ServiceValues<ChildDescriptor, ChildClassroomPreview>>
) : Consumer<ServiceValues<ChildDescriptor, ChildClassroomPreview>> {

  override fun accept(values: ServiceValues<ChildDescriptor, ChildClassroomPreview>) {
    relay.accept(values)
  }
}
