/*
 * Maps an EducationSession to its database, as an RxJava Function for use in operators like map.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.EducationSession

private object DatabaseSelector : Function<EducationSession, Database> {
  override fun apply(it: EducationSession) = it.database
}
