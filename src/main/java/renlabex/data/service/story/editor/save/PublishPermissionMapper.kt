/*
 * Reads the story publish flag from an optional Permissions record after unwrap. A missing record,
 * or a null anywhere along the chain, gives false.
 */
package renlabex.data.service.story.editor.save

import centre.data.Permissions
import io.reactivex.rxjava3.functions.Function
import renlabex.utility.extension.unwrap
import java.util.Optional

internal object PublishPermissionMapper : Function<Optional<Permissions>, Boolean> {

    override fun apply(permissionsOptional: Optional<Permissions>): Boolean {
        return permissionsOptional
            .unwrap()
            ?.permissions
            ?.story
            ?.publish ?: false
    }
}
