/*
 * Maps an education session to its stream of the optional active centre information service, so
 * the session can be passed straight to an RxJava operator that takes a mapper function.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.session.EducationSession

internal object ActiveCentreInformationServiceSelector :
    Function<EducationSession, ObservableSource<out Optional<CentreInformationService>>> {

    /**
     * The result may be empty as an Optional when there is no active service.
     */
    override fun apply(it: EducationSession): ObservableSource<out Optional<CentreInformationService>> =
        it.activeCentreInformationServiceObservable
}
