package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object CollectionStatesCombiner : Function<ScanType, ObservableSource<List<RoutineState>>> {

  /**
   * With no children the values are empty, and combineLatest would complete without emitting
   * anything, so an empty list is emitted instead.
   */
  override fun apply(result: ScanType): ObservableSource<List<RoutineState>> =
    if (result.stateObservables.values.isEmpty()) Observable.just(emptyList<RoutineState>())
    else Observable.combineLatest(result.stateObservables.values, CombineChildStatesToList)

}
