/*
 * Maps an EducationSession to its database as an RxJava Function by delegating to the property
 * reference.
 */
package renlabex.data.service.storieseducator

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.EducationSession

internal object DatabaseSelector : Function<EducationSession, Database>
by Function(EducationSession::database)
