/*
 * Reads the story publish flag from optional centre permissions, yielding false when permissions
 * are absent or any nested part is null.
 */
package com.renlabex.education.android.data.service.story.editor.save

import centre.data.Permissions
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

internal object PublishPermissionMapper : Function<Optional<Permissions>, Boolean> {

  override fun apply(it: Optional<Permissions>): Boolean = it.unwrap()?.permissions?.story?.publish ?: false
}
