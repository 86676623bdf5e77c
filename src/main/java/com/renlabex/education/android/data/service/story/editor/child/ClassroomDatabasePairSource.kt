/*
 * For a given database, emits that database paired with each distinct active classroom.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class ClassroomDatabasePairSource(
  private val activeClassroomObservable: Observable<ClassroomDescriptor>
) : Function<Database, ObservableSource<out Pair<Database, ClassroomDescriptor>?>> {

  /**
   * distinctUntilChanged drops a classroom equal to the previous one, so no duplicate pair is
   * emitted. Unlike ActiveClassroomChildrenSource, this keeps following classroom changes.
   */
  override fun apply(
    database: Database
  ): ObservableSource<Pair<Database, ClassroomDescriptor>> =
    activeClassroomObservable.distinctUntilChanged().map(DatabaseClassroomPairer(database))
}
