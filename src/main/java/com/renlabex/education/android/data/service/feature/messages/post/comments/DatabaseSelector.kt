/*
 * Extracts the Database from an EducationSession so an Rx chain over sessions can hand it to
 * consumers such as DeleteCommentConsumer.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object DatabaseSelector : Function<EducationSession, Database> {
    override fun apply(it: EducationSession): Database = it.database
}
