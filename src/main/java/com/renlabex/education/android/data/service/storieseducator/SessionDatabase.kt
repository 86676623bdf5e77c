/*
 * Reads the database held by an EducationSession, as an RxJava Function for use in a map step.
 */
package com.renlabex.education.android.data.service.storieseducator

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

/**
 * Maps an [EducationSession] to its database
 */
internal object SessionDatabase : Function<EducationSession, Database>{
    override fun apply(it: EducationSession): Database {
        return it.database
    }
}
