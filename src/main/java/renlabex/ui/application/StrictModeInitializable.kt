/*
 * A startup step whose onCreate does nothing. It only fills its place in the list.
 */
package renlabex.ui.application

import android.content.Context
import javax.inject.Inject

class StrictModeInitializable @Inject constructor() : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
    }
}
