/*
 * Installs RxDogTag globally and ignores the project's Rx extension package when it looks for the
 * subscribing code in error traces.
 */
package com.renlabex.education.android.ui.application

import android.content.Context
import rxdogtag2.RxDogTag

class RxDogTagInitializable : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        RxDogTag.builder()
            .addIgnoredPackages("com.renlabex.common.android.utility.extension.rx")
            .install()
    }
}
