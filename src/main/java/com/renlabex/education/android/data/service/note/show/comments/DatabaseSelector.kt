/*
 * Maps an education session to its local Database, so later steps can read or write comment rows.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

private object DatabaseSelector : Function<EducationSession, Database> {
    override fun apply(t: EducationSession): Database = t.database
}
