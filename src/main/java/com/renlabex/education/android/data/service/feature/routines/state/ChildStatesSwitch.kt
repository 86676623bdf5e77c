/*
 * Maps each scan result to one stream that emits the list of every current child's latest state.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ChildStatesSwitch : Function<CentreCollectionScanType, ObservableSource<out List<Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>>>> {
  override fun apply(it: CentreCollectionScanType): ObservableSource<out List<Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>>> {
    // combineLatest emits only after each child stream has emitted once, and with no children it
    // completes without emitting; values follow the map's iteration order.
    return Observable.combineLatest(it.stateObservables.values, ChildStatesCombiner)
  }
}
