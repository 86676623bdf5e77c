/*
 * Declares a service, built from a StoriesEditorInformationService, whose boolean stream reports
 * whether story templates can currently be applied.
 */
package com.renlabex.education.android.data.service.story.editor.template

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService

import io.reactivex.rxjava3.core.Observable

interface StoriesEditorTemplateService : Service {
  interface Factory {
    fun create(informationService: StoriesEditorInformationService): StoriesEditorTemplateService
  }

  val templatesCanBeAppliedObservable: Observable<Boolean>
}
