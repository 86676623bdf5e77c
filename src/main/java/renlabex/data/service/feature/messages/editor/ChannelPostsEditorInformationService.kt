/*
 * Defines the live state of one post being edited, with each property streaming one aspect of that
 * state as an Observable. Those aspects are the dirty flag, the channel seed, preview,
 * permissions, attached media, message text and several boolean options. Instances come only
 * through Factory, one per BelnoTroPostDescriptor.
 */
package renlabex.data.service.feature.messages.editor

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.api.entity.ChannelPermissions
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.model.entity.Media
import renlabex.data.service.Service
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import renlabex.data.service.feature.messages.entity.ChannelPreview

interface ChannelPostsEditorInformationService :
    Service,
    BelnoTroPostDescriptorConvertible {

  val isDirtyObservable: Observable<Boolean>
  /**
   * Optional lets the stream report that no seed is set, since RxJava 3 observables cannot emit
   * null.
   */
  val channelSeedObservable: Observable<Optional<ChannelPostsBelnoTroSeed>>
  val channelPreviewObservable: Observable<ChannelPreview>
  val channelPostPermissionsObservable: Observable<ChannelPostPermissions>
  val channelPermissionsObservable: Observable<ChannelPermissions>
  val mediaObservable: Observable<List<Media>>
  val messageObservable: Observable<String>
  val userIdObservable: Observable<String>
  val hasAnyMediaObservable: Observable<Boolean>
  val uploadingMediaSavedObservable: Observable<Boolean>
  val isAnnouncementObservable: Observable<Boolean>
  val isTeacherOnlyObservable: Observable<Boolean>
  val resendNotificationsObservable: Observable<Boolean>

  // ================================================================================================
  // factory
  // ================================================================================================

  fun interface Factory {
    // As a fun interface it can be supplied by a lambda, like the factories in the messages
    // module.
    fun create(belnoTroPostDescriptor: BelnoTroPostDescriptor): ChannelPostsEditorInformationService
  }
}
