/*
 * Extracts the database held by an education session, as an Rx function for use in reactive
 * chains.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

internal object DatabaseMapper : Function<EducationSession, Database> {

    override fun apply(it: EducationSession): Database = it.database
}
