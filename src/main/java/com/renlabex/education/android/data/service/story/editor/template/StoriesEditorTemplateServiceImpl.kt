package com.renlabex.education.android.data.service.story.editor.template

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.detail.getValid

import io.reactivex.rxjava3.core.Observable

class StoriesEditorTemplateServiceImpl(
    private val informationService: StoriesEditorInformationService,
) : FeatureScopedService(), StoriesEditorTemplateService {
  override val templatesCanBeAppliedObservable: Observable<Boolean>

  init {
    // An existing story has a storyId and can never be templated, so the value is fixed without
    // watching the centre or the content.
    templatesCanBeAppliedObservable = if (informationService.dorroTiaDescriptor.storyId != null) {
      // This is for an existing story - don't allow templating
      Observable.just(false)
    } else {
      // This is for a new story
      // Templates can be applied if story templates are available for the centre and the story has no content yet.
      informationService.centreObservable
          .map { it.permissions?.storyTemplates?.available ?: false }
          .distinctUntilChanged()
          .switchMap { hasPermissionToApply ->
            if (!hasPermissionToApply) {
              // Without the centre's storyTemplates permission, content changes are ignored;
              // switchMap drops any earlier content subscription.
              Observable.just(false)
            } else {
              // Templates stay applicable only while the content is not valid and the first
              // block's title is null or blank, so typing a title turns this false.
              informationService.contentObservable.map { content ->
                // If the Story has content, templates can't be applied
                !content.getValid() && content.verticalLayout?.blocks?.firstOrNull()?.title?.text.isNullOrBlank()
              }
            }
          }
          .distinctUntilChanged()
          .replayingShare()
    }
  }

  /**
   * No work to start; the observable is built once in init.
   */
  override fun onStart() {

  }

  override fun onStop() {

  }
}
