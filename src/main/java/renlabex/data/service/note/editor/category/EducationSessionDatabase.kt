/*
 * Extracts the database from an education session, as an RxJava Function that can be passed to
 * operators such as map.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.EducationSession

internal object EducationSessionDatabase : Function<EducationSession, Database> {
    override fun apply(it: EducationSession): Database = it.database
}
