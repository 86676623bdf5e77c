package renlabex.data.service.story.editor.date

import io.reactivex.rxjava3.core.Observable

import java.util.Date
import java.util.TimeZone

import kotlin.Pair

import renlabex.data.service.Service
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible

/**
 * Reads and persists the story date for one editor story, identified through
 * DorroTiaDescriptorConvertible.
 */
interface StoriesEditorDateService :
    Service,
    DorroTiaDescriptorConvertible {

    interface Factory {
        fun create(informationService: StoriesEditorInformationService): StoriesEditorDateService
    }

    /**
     * Emits the date together with its time zone, as supplied by the information service.
     */
    val dateObservable: Observable<Pair<Date, TimeZone>>

    /**
     * Update the date of the story.
     *
     * This method updates the database (so that the update is persisted), however it does
     * not update any existing reads of the datasource.
     */
    fun updateDate(date: Date, timeZone: TimeZone)
}
