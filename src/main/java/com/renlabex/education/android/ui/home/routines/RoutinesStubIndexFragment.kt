/*
 * Adds nothing to BaseFragment except reporting a null screen name.
 */
package com.renlabex.education.android.ui.home.routines

import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseFragment

class RoutinesStubIndexFragment : BaseFragment() {
    override val screenName: Screen?
        get() = null
}
