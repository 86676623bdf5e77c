/*
 * Saves a user's category choice for a note into the database of the active session. selected
 * pushes the preview into a relay. The pipeline set up in onStart pairs each value with the
 * database of the first active session and switches to the background scheduler. It then converts
 * the preview to a Category and updates the note's row inside a transaction. Reading is separate:
 * categoryObservable comes straight from the information service, not from the relay.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.Category
import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.getHexColorFromInt
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import timber.log.Timber

/**
 * A missing color falls back to "#FFFFFF", so the stored Category always has a color string.
 */
private fun getCategory(preview: CategoryPreview): Category {
    val categoryId = preview.categoryDescriptor.id
    val categoryColorString = preview.color?.getHexColorFromInt() ?: "#FFFFFF"
    val categoryTitle = preview.name

    return Category(categoryId, categoryColorString, categoryTitle)
}

class NotesEditorCategoryServiceImpl(
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesEditorCategoryService {

    /**
     * A PublishRelay keeps no value, so a selection made before onStart subscribes is lost.
     */
    private val selectCategoryRelay = PublishRelay.create<Optional<CategoryPreview>>()

    override val categoryObservable: Observable<Optional<CategoryPreview>> = informationService.categoryObservable

    override fun onStart() {
        val editorDescriptor = informationService.evmeMexDescriptor

        // Each selection takes a single snapshot of the active session. If there is no session,
        // the selection is dropped without a write.
        selectCategoryRelay
            .flatMap { category ->
                sessionService.activeSessionObservable
                    .take(1)
                    .filterNull()
                    .map { session -> category to session.database }
            }
            .observeOn(backgroundScheduler)
            .subscribe { (category, database) ->
                try {
                    // The try/catch keeps a database error from reaching the subscriber, so later
                    // selections are still processed.
                    database.transaction {
                        // An empty Optional becomes a null category for the update.
                        val selectedCategory = category.unwrap()?.let { getCategory(it) }
                        database.evmeMexQueries.updateCategory(selectedCategory, editorDescriptor.id)
                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Failed to write category to note (${editorDescriptor.id})")
                }
            }
            .autoDispose(this)
    }

    /**
     * There is no teardown here because autoDispose ties the onStart subscription to this service.
     */
    override fun onStop() {}

    override fun selected(category: CategoryPreview) {
        selectCategoryRelay.accept(category.toOptional())
    }
}
