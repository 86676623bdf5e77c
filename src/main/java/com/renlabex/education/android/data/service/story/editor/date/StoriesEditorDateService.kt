/*
 * Contract for reading and changing the date of a story being edited: dateObservable emits the
 * date with its time zone, updateDate requests a change, and Factory builds an instance bound to a
 * given information service.
 */
package com.renlabex.education.android.data.service.story.editor.date

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.TimeZone

interface StoriesEditorDateService : Service, DorroTiaDescriptorConvertible {
  val dateObservable: Observable<Pair<Date, TimeZone>>

  fun updateDate(date: Date, timeZone: TimeZone)

  interface Factory {
    fun create(
      informationService: StoriesEditorInformationService
    ): StoriesEditorDateService
  }
}
