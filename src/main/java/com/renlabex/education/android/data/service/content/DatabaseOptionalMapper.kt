/*
 * Lifts DatabaseSelector over an optional session through Optional.map, letting an RxJava stream
 * of Optional<EducationSession> be mapped to an Optional of that session's Database.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.Database
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object DatabaseOptionalMapper : Function<Optional<EducationSession>, Optional<Database>> {
    override fun apply(session: Optional<EducationSession>): Optional<Database> =
        session.map(DatabaseSelector)
}
