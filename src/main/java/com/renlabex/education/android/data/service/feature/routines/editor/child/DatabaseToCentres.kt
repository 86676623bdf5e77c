/*
 * Maps a database to the shared centre descriptor stream, pairing every centre that stream emits
 * with that database through DatabaseCentrePairer.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class DatabaseToCentres constructor(
  private val centreDescriptorObservable: Observable<CentreDescriptor>
) : Function<Database, ObservableSource<out Pair<Database, CentreDescriptor>>> {
  /**
   * Each call wraps the same captured observable in a new mapped source, and each such source
   * subscribes to it separately.
   */
  override fun apply(database: Database):
    ObservableSource<out Pair<Database, CentreDescriptor>> =
    centreDescriptorObservable.map(DatabaseCentrePairer(database))
}
