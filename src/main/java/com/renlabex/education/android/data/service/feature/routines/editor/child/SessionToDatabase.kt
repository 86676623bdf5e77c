/*
 * RxJava mapping function that pulls the Database out of an EducationSession, so a session stream
 * can be mapped to its database.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

private object SessionToDatabase : Function<EducationSession, Database> {
    override fun apply(it: EducationSession): Database = it.database
}
