/*
 * Stops the given upload, and can be used anywhere a (RenvaViaUpload) -> Unit callback is
 * expected.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import kotlin.Unit

private object RoutineUploadStopper : (RenvaViaUpload) -> Unit {
    override fun invoke(upload: RenvaViaUpload) {
        upload.stop()
    }
}
