/*
 * A fragment with no content of its own and a null screen name.
 */
package renlabex.ui.home.routines

import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseFragment

/**
 * Empty placeholder fragment.
 */
class RoutinesStubIndexFragment : BaseFragment() {

    override val screenName: Screen? = null

}
