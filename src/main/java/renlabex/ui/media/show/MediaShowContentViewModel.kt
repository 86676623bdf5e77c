/*
 * Declares what a media-show content item exposes: its preview type, as both LiveData and an
 * RxJava Observable.
 */
package renlabex.ui.media.show

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.MediumDescriptorConvertible
import renlabex.utility.diff.Diffable

interface MediaShowContentViewModel : MediumDescriptorConvertible, Diffable {
  val type: LiveData<MediaPreviewType>
  val typeObservable: Observable<MediaPreviewType>
}
