/*
 * Picks the Database from an EducationSession, so a stream of sessions mapped through it becomes a
 * stream of their databases.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object SessionDatabaseSelector : Function<EducationSession, Database> {
    override fun apply(t: EducationSession): Database {
        return t.database
    }
}
