/*
 * Side-effect consumer that asks a present centre information service to refresh if stale; when
 * unwrap yields null, the safe call does nothing.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.unwrap

internal object CentreRefresher : Consumer<Optional<CentreInformationService>>
{
    override fun accept(service: Optional<CentreInformationService>)
    {
        service.unwrap()?.refreshIfStale()
    }
}
