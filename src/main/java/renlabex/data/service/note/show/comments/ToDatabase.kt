/*
 * Pulls the database out of an education session, for local writes such as
 * DeleteCommentInTransaction.
 */
package renlabex.data.service.note.show.comments

import renlabex.Database
import renlabex.data.session.EducationSession

private object ToDatabase : io.reactivex.rxjava3.functions.Function<EducationSession, Database> {

  override fun apply(it: EducationSession): Database =
    it.database

}
