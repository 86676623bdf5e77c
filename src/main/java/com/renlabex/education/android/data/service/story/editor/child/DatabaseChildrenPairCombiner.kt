/*
 * Acts as the combineLatest combiner in DatabaseChildrenPairSource. It packs the latest database
 * and the latest selected-children list into a Pair, with the database first.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair

internal object DatabaseChildrenPairCombiner :
  BiFunction<Database, List<ChildDescriptor>, Pair<Database, List<ChildDescriptor>>> {

  override fun apply(
    database: Database,
    list: List<ChildDescriptor>
  ): Pair<Database, List<ChildDescriptor>> = Pair(database, list)
}
