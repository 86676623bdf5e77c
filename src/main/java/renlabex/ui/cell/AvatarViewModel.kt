/*
 * Exposes the avatar image as an optional stream.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface AvatarViewModel {
  val avatarImageObservable: Observable<Optional<ImageSource>>
}
