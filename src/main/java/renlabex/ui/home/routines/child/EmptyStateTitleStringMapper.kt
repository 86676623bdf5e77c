/*
 * Resolves a RemoteFormattedString into a stream of plain strings. It does this by asking the
 * title for its value stream, with the service given at construction passed in.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.feature.routines.state.RemoteFormattedString

internal class EmptyStateTitleStringMapper(private val service: RoutinesChildIndexService)
    : Function<RemoteFormattedString, ObservableSource<out String>> {
    override fun apply(emptyTitle: RemoteFormattedString): ObservableSource<out String> {
        return emptyTitle.stringValueObservable(service)
    }
}
