/*
 * The contract a routine event cell binds to: an identity, subtitle and descriptor conversion from
 * parent interfaces, plus streams for the icon, its tint color, an optional end accessory and the
 * event's position in a group.
 */
package renlabex.ui.routines.event

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.feature.routines.entity.RenvaViaDescriptorConvertible
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.cell.SubtitleViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface RoutinesEventCellViewModel :
  UniqueIdentifiableViewModel,
  SubtitleViewModel,
  RenvaViaDescriptorConvertible {

  val informationIconObservable: Observable<Optional<ImageSource>>

  val informationColorObservable: Observable<ColorSource>

  val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

  /**
   * Drives the joining line anchors, the divider visibility and the extra bottom padding in
   * RoutinesEventCell.
   */
  val renvaViaLocationObservable: Observable<RenvaViaLocation>
}
