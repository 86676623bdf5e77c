/*
 * Selects the error stream of a centre information service, if the Optional holds one.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ErrorObservableSelector :
  Function<Optional<CentreInformationService>, ObservableSource<Optional<DataError>>> {
  /**
   * With no service present, it returns a single empty Optional, so subscribers receive one value.
   * Otherwise it forwards the service's own errorObservable.
   */
  override fun apply(it: Optional<CentreInformationService>): ObservableSource<Optional<DataError>> =
    it.unwrap()?.errorObservable ?: Observable.just(Optional.empty())
}
