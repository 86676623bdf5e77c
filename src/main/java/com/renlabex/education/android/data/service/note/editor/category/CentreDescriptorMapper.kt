/*
 * Adapts a Centre to its CentreDescriptor so it can serve as an RxJava mapping function; the
 * getCentreDescriptor extension does the conversion.
 */
package com.renlabex.education.android.data.service.note.editor.category

import centre.data.Centre
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.centre.getCentreDescriptor
import io.reactivex.rxjava3.functions.Function

internal object CentreDescriptorMapper : Function<Centre, CentreDescriptor> {

    override fun apply(centre: Centre): CentreDescriptor =
        centre.getCentreDescriptor()
}
