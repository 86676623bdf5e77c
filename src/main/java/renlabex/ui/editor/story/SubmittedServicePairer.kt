package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.story.editor.StoriesEditorService

/**
 * Creates 'paired' object of an optional editor service and the [submitted] flag.
 */
internal class SubmittedServicePairer(private val submitted: Boolean) :
    Function<Optional<StoriesEditorService>, Pair<Optional<StoriesEditorService>, Boolean>> {

    /**
     * The submitted flag is fixed when the pairer is built and copied into every pair unchanged.
     */
    override fun apply(optionalEditorService: Optional<StoriesEditorService>) =
        Pair(optionalEditorService, submitted)
}
