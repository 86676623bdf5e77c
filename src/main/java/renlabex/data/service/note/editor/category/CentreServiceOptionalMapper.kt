/*
 * Turns a centre descriptor into an observable of Optional centre services: the factory builds a
 * service from the session's user id, API, database, store and services, and each emitted service
 * is wrapped.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.session.EducationSession

internal class CentreServiceOptionalMapper(
	private val factory: CentreInformationService.Factory,
	private val session: EducationSession
) : Function<CentreDescriptor, ObservableSource<out Optional<CentreInformationService>>> {
	/**
	 * Session fields are read on each call, so a new centre uses whatever the session holds at
	 * that moment.
	 */
	override fun apply(centre: CentreDescriptor): ObservableSource<out Optional<CentreInformationService>> {
		return factory.onSubscribe(
			UserDescriptor.create(session.id),
			centre,
			session.api,
			session.database,
			session.store,
			session.centreService,
			session.routinesSaveService
		)
			.map(CentreInformationToOptional)
	}
}
