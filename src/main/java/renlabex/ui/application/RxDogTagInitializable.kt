/*
 * Installs RxDogTag so Rx errors name the subscribing call site, skipping frames from the
 * project's rx extension package.
 */
package renlabex.ui.application

import android.content.Context
import rxdogtag2.RxDogTag

class RxDogTagInitializable : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        RxDogTag
            .builder()
            .addIgnoredPackages("renlabex.utility.extension.rx")
            .install()
    }
}
