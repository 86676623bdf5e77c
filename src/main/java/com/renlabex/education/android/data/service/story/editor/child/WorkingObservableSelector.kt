/*
 * Selects the working stream of a centre information service held in an Optional.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object WorkingObservableSelector :
  Function<Optional<CentreInformationService>, ObservableSource<Boolean>> {
  /**
   * With no service present, it emits a single true in place of a workingObservable, so
   * subscribers still receive one value.
   */
  override fun apply(it: Optional<CentreInformationService>): ObservableSource<Boolean> =
    it.unwrap()?.workingObservable ?: Observable.just(true)
}
