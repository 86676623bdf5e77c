/*
 * Pairs each classroom with the database fixed at construction, database first.
 * ClassroomDatabasePairSource builds one pairer per database and maps every distinct classroom
 * through it.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class DatabaseClassroomPairer(
  private val database: Database
) : Function<ClassroomDescriptor, Pair<Database, ClassroomDescriptor>> {

  override fun apply(
    it: ClassroomDescriptor
  ): Pair<Database, ClassroomDescriptor> = Pair(database, it)
}
