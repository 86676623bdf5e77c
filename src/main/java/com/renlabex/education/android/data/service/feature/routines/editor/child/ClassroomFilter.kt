/*
 * Bundles a search filter string with a fixed database and classroom descriptor into a Triple, so
 * each filter emission carries everything a later query step needs.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

internal class ClassroomFilter constructor(
  private val database: Database,
  private val classroom: CentreDescriptor
) : Function<String, Triple<Database, CentreDescriptor, String>> {
  override fun apply(filter: String): Triple<Database, CentreDescriptor, String> =
    Triple(database, classroom, filter)
}
