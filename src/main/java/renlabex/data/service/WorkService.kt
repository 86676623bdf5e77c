package renlabex.data.service

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * Generic interface which deals with an example unit of work that encompasses fetching, load/error handling and
 * observing changes in order to facilitate UI changes.
 */
interface WorkService {
    /**
     * Emits whether work is currently in progress.
     */
    val workingObservable: Observable<Boolean>

    /**
     * An observable that emits the error, if any, resulting from the work.
     *
     * Each emission is optional since different values will be emitted depending on the current tasks being computed by the service.
     */
    val errorObservable: Observable<Optional<DataError>>

    /**
     * Starts the work; results and errors arrive through the observables.
     */
    fun refresh()
}
