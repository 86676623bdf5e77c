/*
 * Takes the sharing user from an optional moment detail as an Optional. An empty detail and a
 * detail whose user is null both give an empty Optional, which the shared-by cell receives.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object SharedByUserOptionalFunction :
    Function<Optional<MomentDetail>, Optional<UserPreview>> {

    override fun apply(t: Optional<MomentDetail>): Optional<UserPreview> =
        t.unwrap<MomentDetail>()?.user.toOptional()
}
