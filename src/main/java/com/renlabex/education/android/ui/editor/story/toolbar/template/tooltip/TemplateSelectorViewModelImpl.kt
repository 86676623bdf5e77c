/*
 * Runs the story editor's template picker by reading the editor token and centre descriptor from
 * saved state, then building a template index service for that descriptor and starting its first
 * refresh. Each template the service emits becomes a preview cell whose select action feeds one
 * relay, and that relay's handler tracks analytics, applies the template through the preload
 * service and routes Dismiss. Service errors feed an error view with a refresh button, and fixed
 * text feeds an empty-state view. Both views and the service go into one counted state view model,
 * and search text is written straight to the service's filter.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateIndexService
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class TemplateSelectorViewModelImpl @Inject constructor(
    application : Application,
    storiesEditorPreloadServiceFactory : StoriesEditorPreloadService.Factory,
    storiesEditorTemplateIndexServiceFactory : StoriesEditorTemplateIndexService.Factory,
    savedStateHandle : SavedStateHandle
) : FeatureViewModel<TemplateSelectorRoute>(application), TemplateSelectorViewModel {

    /**
     * Connects the error view's retry button to templateService.refresh(); the subscription is
     * made in init and disposed with this view model.
     */
    private val errorActionRelay = PublishRelay.create<Unit>()

    /**
     * Every cell's select action pushes into this relay, so selection is handled in one
     * subscription instead of in each cell.
     */
    internal val templateSelectedRelay = PublishRelay.create<StoryTemplateDescriptor>()

    private val templateIndexService : StoriesEditorTemplateIndexService
    override val templateDataSource : LiveData<List<TemplateSelectorCell>>
    override val stateViewModel : StateViewModel

    init {
        val args = TemplateSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)
        val centreDescriptor = args.centreDescriptor
        // The preload service is only used in the selection handler and, unlike the template
        // service, is not passed to registerService.
        val preloadService = storiesEditorPreloadServiceFactory.create(args.editorToken)
        val templateService = storiesEditorTemplateIndexServiceFactory.create(centreDescriptor)
        registerService(templateService)
        // Loading starts as soon as the view model is built; results and failures arrive later
        // through templatesObservable and errorObservable.
        templateService.refresh()
        templateIndexService = templateService

        // Each cell's closure captures its own templateDescriptor, so tapping a cell emits exactly
        // the descriptor that cell previews; the list is moved to the main thread before becoming
        // LiveData.
        templateDataSource = templateService.templatesObservable.applyDiffToList() { templateDescriptor ->
            val cellViewModel = TemplateSelectorPreviewCellViewModelImpl(
                descriptor = templateDescriptor,
                service = templateService,
                selectAction = {
                    templateSelectedRelay.accept(templateDescriptor)
                }
            )
            return@applyDiffToList Template(cellViewModel)
        }.observeOnMain().toLiveData()

        templateSelectedRelay.subscribe { templateDescriptor ->
            track(Action.StoriesTemplateSelected)
            // The template is applied before Dismiss is routed, so the choice reaches the editor
            // before the selector closes.
            preloadService.apply(templateDescriptor)
            route(TemplateSelectorRoute.Dismiss)
        }.autoDispose(this)

        // filterNull drops null errors, so only real failures become an error message, a suggested
        // remedy and a refresh-button label.
        val loadTemplatesEmptyStateViewModel = templateService.errorObservable.filterNull().map { error ->
            BaseErrorInformation(
                errorMessage = error.defaultError(context,
                    getString(R.string.story_templates_activity)), // Can we get the name from the context somehow?
                suggestedRemedy = error.suggestedRemedy(context),
                remedyButtonText = getString(R.string.refresh_action)
            )
        }.let { errorInformation ->
            errorActionRelay.subscribe{
                templateService.refresh()
            }.autoDispose(this)
            return@let ErrorStateContentViewModel(
                errorInformationObservable = errorInformation,
                retryAction = {
                    errorActionRelay.accept(Unit)
                }
            )
        }

        // The message is one constant string, and the action stream emits a single empty Optional,
        // so this view carries no action.
        val emptyViewModel = Observable.just(getString(R.string.story_templates_empty_cell_text).toOptional()).let { text ->
            val canRetryDataSource = Observable.just(Optional.empty<Unit>())

            SimpleStateContentViewModel(
                messageObservable = text,
                actionObservable = canRetryDataSource,
                imageSourceObservable = Observable.empty(),
                progressVisibilityObservable = Observable.empty(),
                clipsAnimation = null
            )
        }

        // The same service that feeds the cells is handed in with both views.
        stateViewModel = CommonCountedStateViewModel(
            service = templateService,
            errorStateContentViewModel = loadTemplatesEmptyStateViewModel,
            simpleStateContentViewModel = emptyViewModel
        )
    }

    /**
     * Only stores the text on the shared service; any reloading after a filter change is left to
     * the service.
     */
    override fun filter(text: String) {
        templateIndexService.filter = text
    }
}
