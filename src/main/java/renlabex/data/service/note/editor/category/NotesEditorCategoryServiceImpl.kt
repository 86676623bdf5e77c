/*
 * Saves category selections for the note being edited. selected pushes each choice onto a relay,
 * and onStart subscribes to it, waits for an active session, moves to the background scheduler and
 * updates the note inside a database transaction. A PublishRelay drops values sent while nothing
 * subscribes, so selections made before onStart are lost.
 */
package renlabex.data.service.note.editor.category

import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import renlabex.data.api.entity.CategoryPreview
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.session.SessionService
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

import timber.log.Timber

class NotesEditorCategoryServiceImpl(
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), NotesEditorCategoryService {

    /**
     * Selections travel as Optional because Rx streams cannot emit null, and an empty Optional
     * stands for no category.
     */
    private val selectCategoryRelay: PublishRelay<Optional<CategoryPreview>> = PublishRelay.create()
    /**
     * This is not fed by the relay, so observers see a selection only once the information service
     * emits it.
     */
    override val categoryObservable: Observable<Optional<CategoryPreview>> = informationService.categoryObservable

    override fun onStart() {
        // Read once at start, so every write made by this subscription targets the same note id.
        val evmeMexDescriptor = informationService.evmeMexDescriptor

        // Each selection waits for one active session; if there is none yet, filterNull plus
        // take(1) skips empty values until a non-null session arrives, then writes once.
        selectCategoryRelay.flatMap { optionalCategory ->
            sessionService.activeSessionObservable.filterNull().take(1).map { session ->
                Pair(optionalCategory, session.database)
            }
        }.observeOn(backgroundScheduler).subscribe { (optionalCategory, database) ->
            try {
                database.transaction {
                    // An empty Optional unwraps to null, so updateCategory then receives null
                    // instead of a Category.
                    val category = optionalCategory.unwrap()?.getCategory()
                    database.evmeMexQueries.updateCategory(category, evmeMexDescriptor.id)
                }
            } catch (throwable: Throwable) {
                // Caught inside the subscriber so a failed write is only logged and later
                // selections are still processed.
                Timber.e(throwable, "Failed to write category to note (${evmeMexDescriptor.id})")
            }
        }.autoDispose(this)
    }

    override fun onStop() {
    }

    /**
     * Should be called when the user selects a category
     * @param category - the selected category
     */
    override fun selected(category: CategoryPreview?) {
        selectCategoryRelay.accept(category.toOptional())
    }
}
