/*
 * Supplies one editor descriptor for a content descriptor. The value is emitted at once when the
 * descriptor already has one. Otherwise the code waits for the first present database value and
 * resolves the editor descriptor from it.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.Database
import renlabex.utility.extension.rx.filterNull

// Uses the descriptor's own editor descriptor, falling back to resolving it from the first present database value.
internal class EditorDescriptorSource(private val databaseObservable: Observable<Optional<Database>>) :
    Function<ContentActivityDescriptor, ObservableSource<out EditorContentActivityDescriptor>> {

    override fun apply(descriptor: ContentActivityDescriptor): ObservableSource<out EditorContentActivityDescriptor> {
        // Because the filter comes before take(1), empty database values are skipped. The stream
        // completes after the first present value, and if no present value ever arrives, it
        // neither emits nor completes. filterNull turns the Optional into the bare descriptor that
        // the return type needs.
        return descriptor.editorDescriptor?.let { Observable.just(it) }
            ?: databaseObservable
                .filter { it.isPresent }
                .take(1)
                .map(ResolveEditorDescriptor(descriptor))
                .filterNull()
    }
}
