/*
 * Extracts the Database from an EducationSession, so a session stream can be mapped to the
 * database it uses.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

private object SessionDatabaseGetter : Function<EducationSession, Database> {

  override fun apply(it: EducationSession): Database = it.database
}
