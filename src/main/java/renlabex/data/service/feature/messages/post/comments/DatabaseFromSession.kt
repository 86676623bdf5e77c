/*
 * Rx function that takes the local Database out of an EducationSession for database steps.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.EducationSession

private val DatabaseFromSession = Function<EducationSession, Database> { it.database }
