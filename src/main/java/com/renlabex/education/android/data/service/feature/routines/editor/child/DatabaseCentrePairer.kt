/*
 * Pairs each centre descriptor with a fixed database, so downstream steps receive both together;
 * DatabaseToCentres builds one pairer per database it is given.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class DatabaseCentrePairer constructor(
  private val database: Database
) : Function<CentreDescriptor, Pair<Database, CentreDescriptor>> {
  override fun apply(it: CentreDescriptor): Pair<Database, CentreDescriptor> = database to it
}
