/*
 * Reads the database from a session, accepting the general Session type rather than a specific
 * session.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.session.Session

import io.reactivex.rxjava3.functions.Function

private object SessionDatabaseSelector : Function<Session, Database> {
    override fun apply(session: Session): Database {
        return session.database
    }
}
