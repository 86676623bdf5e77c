/*
 * Extends ListMediaView and also provides a VeilLayout configuration, whose corner radius comes
 * from the post media radius dimension.
 */
package renlabex.ui.common.media

import android.content.Context
import android.util.AttributeSet
import renlabex.R
import renlabex.ui.media.list.ListMediaView
import renlabex.ui.skeleton.VeilConfigurationProvider
import renlabex.ui.skeleton.VeilLayout

class PostListMediaView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ListMediaView(context, attrs, defStyleAttr, defStyleRes), VeilConfigurationProvider {

    /**
     * The getter builds a new Configuration on every read, so the radius always comes from the
     * current resources.
     */
    override val veilConfiguration: VeilLayout.Configuration
        get() = VeilLayout.Configuration(
                resources.getDimension(R.dimen.post_view_media_radius),
                true,
                true
        )
}
