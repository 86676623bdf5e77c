/*
 * Maps one database Optional to a stream of at most one resolved descriptor. The Single result is
 * lifted into an Optional so that both branches share one stream type.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.Database
import renlabex.utility.extension.unwrap

// Resolves the descriptor against the database, or emits an empty Optional when no database is present.
internal class ResolveDescriptorFlatMapper(
    private val unresolvedDescriptor: EditorContentActivityDescriptor,
    private val serviceImpl: ContentActivityServiceImpl
) :
    Function<Optional<Database>, ObservableSource<out Optional<ContentActivityDescriptor>>> {
    override fun apply(optional: Optional<Database>):
        ObservableSource<out Optional<ContentActivityDescriptor>> {
        // Resolution gets serviceImpl.backgroundScheduler, and ToOptionalDescriptor wraps the
        // value. Any error from the Single passes through the stream unchanged.
        return optional.unwrap()?.let { database ->
            unresolvedDescriptor.resolvedDescriptorSingle(database, serviceImpl.backgroundScheduler)
                .map(ToOptionalDescriptor)
                .toObservable()
        } ?: Observable.just(Optional.empty<ContentActivityDescriptor>())
    }
}
