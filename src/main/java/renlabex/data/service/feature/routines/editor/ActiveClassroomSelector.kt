/*
 * Maps a centre information service to its stream of the optional active classroom. As an RxJava
 * Function it can be passed directly to switchMap or flatMap.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.classroom.ClassroomDescriptor

internal object ActiveClassroomSelector :
    Function<CentreInformationService, ObservableSource<out Optional<ClassroomDescriptor>>> {

    /**
     * An empty Optional on this stream means that no classroom is active.
     */
    override fun apply(it: CentreInformationService): ObservableSource<out Optional<ClassroomDescriptor>> =
        it.activeClassroomObservable
}
