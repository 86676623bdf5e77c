/*
 * Media list view that also supplies the skeleton veil configuration, rounding the veil's corners
 * with the post media radius dimension.
 */
package com.renlabex.education.android.ui.common.media

import android.content.Context
import android.util.AttributeSet
import com.renlabex.common.android.ui.media.list.ListMediaView
import com.renlabex.common.android.ui.skeleton.VeilConfigurationProvider
import com.renlabex.common.android.ui.skeleton.VeilLayout
import com.renlabex.education.android.R

/**
 * PostListMediaView provides a veil configuration using the post media corner radius.
 */
class PostListMediaView : ListMediaView, VeilConfigurationProvider {

    /**
     * Each shorter constructor fills in null attributes, then a zero style attribute and a zero
     * style resource, all ending at the four-argument super constructor.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * A new configuration is built on every read, so the radius is looked up from resources each
     * time.
     */
    override val veilConfiguration: VeilLayout.Configuration
        get() = VeilLayout.Configuration(
            roundedCornerRadius = resources.getDimension(R.dimen.post_view_media_radius),
            fillAlignment = true,
            clipToView = true
        )
}
