/*
 * Function object that returns the database of an EducationSession; DatabaseOptionalMapper passes
 * it to Optional.map.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession

internal object DatabaseSelector : (EducationSession) -> Database {
    override fun invoke(session: EducationSession): Database {
        return session.database
    }
}
