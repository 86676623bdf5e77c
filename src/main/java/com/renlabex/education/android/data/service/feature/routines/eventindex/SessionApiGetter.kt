/*
 * Extracts the Api from an EducationSession so a session stream can be mapped to an Api stream.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

private object SessionApiGetter : Function<EducationSession, Api> {

  override fun apply(it: EducationSession): Api = it.api
}
