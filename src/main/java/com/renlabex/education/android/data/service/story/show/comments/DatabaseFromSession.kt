/*
 * Stateless Rx Function that takes an EducationSession and returns its Database, so a session
 * stream can feed database work.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

internal object DatabaseFromSession : Function<EducationSession, Database> {

    override fun apply(it: EducationSession): Database {
        return it.database
    }
}
