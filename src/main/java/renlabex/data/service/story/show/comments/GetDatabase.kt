/*
 * Maps an education session to its local Database, which DeleteCommentConsumer then writes to.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.EducationSession

internal object GetDatabase : Function<EducationSession, Database> {
  override fun apply(session: EducationSession): Database = session.database
}
