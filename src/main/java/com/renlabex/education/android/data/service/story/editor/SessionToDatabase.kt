/*
 * Extracts the session's database so it can be used as an RxJava mapping function.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object SessionToDatabase : Function<EducationSession, Database> {
    override fun apply(it: EducationSession): Database = it.database
}
