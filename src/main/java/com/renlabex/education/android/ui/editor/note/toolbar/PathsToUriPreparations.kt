/*
 * Converts path strings into UriPreparation values, using the context of the given view model.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import android.net.Uri

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.data.service.media.prepare
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel

import io.reactivex.rxjava3.functions.Function

import java.io.File

internal class PathsToUriPreparations(
    private val contextProvidingViewModel: ContextProvidingViewModel
) : Function<List<String>, List<UriPreparation>> {
  override fun apply(paths: List<String>): List<UriPreparation> = contextProvidingViewModel.run {
    // A string starting with "/" is treated as a filesystem path and wrapped by Uri.fromFile; any
    // other string goes through Uri.parse. Output keeps input order, one preparation per path.
    paths.map { path ->
      (if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)).prepare(context)
    }
  }
}
