/*
 * Turns a list of path strings into URI preparations using the view model's context. It produces
 * one preparation per path in the same order, and an empty list gives an empty list.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import android.net.Uri

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.data.service.media.prepare
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel

import io.reactivex.rxjava3.functions.Function

import java.io.File

internal class PathsToPreparationsMapper(
    private val contextProvidingViewModel: ContextProvidingViewModel,
) : Function<List<String>, List<UriPreparation>> {
    override fun apply(paths: List<String>): List<UriPreparation> =
        paths
            .map { path ->
                if (path.startsWith("/")) {
                    Uri.fromFile(File(path))
                } else {
                    Uri.parse(path)
                }
            }
            .map { uri -> uri.prepare(contextProvidingViewModel.context) }
}
