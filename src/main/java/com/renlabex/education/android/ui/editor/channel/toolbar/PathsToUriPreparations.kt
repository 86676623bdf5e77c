/*
 * Converts path strings into URI preparations, one per path and in the same order, using the
 * context exposed by the supplied view model.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import android.net.Uri

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.data.service.media.prepare
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel

import io.reactivex.rxjava3.functions.Function

import java.io.File

internal class PathsToUriPreparations(
    private val contextProvidingViewModel: ContextProvidingViewModel
) : Function<List<String>, List<UriPreparation>> {

    override fun apply(paths: List<String>): List<UriPreparation> {
        with(contextProvidingViewModel) {
            return paths.map { path ->
                // absolute paths are local files, anything else is already a URI
                val uri = if (path.startsWith("/")) {
                    Uri.fromFile(File(path))
                } else {
                    Uri.parse(path)
                }
                // prepare needs a context, which is why the view model is held; an empty list maps
                // to an empty list.
                uri.prepare(context)
            }
        }
    }
}
