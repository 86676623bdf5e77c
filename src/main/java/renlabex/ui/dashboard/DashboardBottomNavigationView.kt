/*
 * Replaces the profile menu item's icon with an avatar. While the view is attached, it follows the
 * view model's avatar URL stream and loads each present URL with Glide, cropped to a circle. The
 * ViewDefaults placeholder resource fills the icon during loading and again on failure.
 */
package renlabex.ui.dashboard

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import renlabex.R
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.unwrap

/**
 * Bottom navigation of the dashboard; the profile tab shows the active user's avatar.
 */
@AndroidEntryPoint
class DashboardBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle
) : Hilt_DashboardBottomNavigationView(context, attrs, defStyleAttr) {

    /**
     * Must be injected before attachment; onAttachedToWindow reads both fields and would throw on
     * an unset lateinit.
     */
    @Inject
    lateinit var dashboardNavigationViewModel: DashboardBottomNavigationViewModel

    @Inject
    lateinit var viewDefaults: ViewDefaults

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Bound to this view, so the subscription ends on detach and each reattach starts a new
        // one.
        dashboardNavigationViewModel.avatarUrlObservable
            .bindToLifecycle(this)
            .subscribe { avatarUrl ->
                // Without an avatar the tab keeps the icon the menu gave it.
                val url = avatarUrl.unwrap() ?: return@subscribe
                // A menu without the profile item skips the load.
                val item = menu.findItem(R.id.profile_navigation) ?: return@subscribe
                Glide.with(this)
                    .load(url)
                    .circleCrop()
                    .placeholder(viewDefaults.circleMediaPlaceholderResId)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onLoadStarted(placeholder: Drawable?) {
                            placeholder?.let { item.icon = it }
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            item.icon = resource
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // Glide's errorDrawable is ignored; the placeholder resource is loaded
                            // again from the context.
                            item.icon = ContextCompat.getDrawable(context, viewDefaults.circleMediaPlaceholderResId)
                        }

                        // Clearing leaves the current icon in place rather than resetting it.
                        override fun onLoadCleared(placeholder: Drawable?) = Unit
                    })
            }
    }
}
