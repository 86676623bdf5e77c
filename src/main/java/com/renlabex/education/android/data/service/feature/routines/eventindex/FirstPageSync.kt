/*
 * Builds the first-page sync chain for each Unit trigger: the latest Api fetches the child's
 * routines, each response is logged, paired with the database and then written by
 * DatabaseResponseWriter.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.trackActivity

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class FirstPageSync(
  private val apiObservable: Observable<Api>,
  private val impl: RoutinesEventIndexServiceChildIndexImpl,
  private val databaseObservable: Observable<Database>,
) : Function<Unit, ObservableSource<Unit>> {

  override fun apply(unit: Unit): ObservableSource<Unit> {
    // switchMap drops any in-flight request when a new Api arrives.
    val observable = apiObservable
      .switchMap(ApiRoutinesSwitch(impl))
      .doOnNext(FirstPageResponseLogger(impl))
      .flatMap(ResponseDatabasePairs(databaseObservable))
      .map(DatabaseResponseWriter(impl))

    // Activity tracking and error handling wrap the whole chain, so they cover both the fetch and
    // the write.
    return observable
      .trackActivity(impl.firstPageActivityIndicator)
      .catchDataErrorOptionalInto(impl.firstPageErrorRelay)
  }
}
