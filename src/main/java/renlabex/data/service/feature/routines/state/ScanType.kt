package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.user.ChildDescriptor

// Children seen so far and the shared state stream for each of them
data class ScanType(
  val childrenSet: Set<ChildDescriptor>,
  val stateObservables: Map<ChildDescriptor, Observable<RoutineState>>
)
