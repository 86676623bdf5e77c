/*
 * Exposes a user preview stream as the title, subtitle and avatar streams of an AuthorViewModel;
 * title and avatar both derive from that one stream, while the subtitle passes through as given.
 */
package renlabex.ui.user

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.user.UserPreview
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.toOptional

class UserPreviewAuthorViewModel
constructor(
  private val userPreviewObservable: Observable<Optional<UserPreview>>,
  override val subtitleObservable: Observable<Optional<out CharSequence>>,
  showAvatar: Boolean = false
) : AuthorViewModel {

  // Wraps fixed, possibly null values with toOptional so that each stream emits exactly once.
  constructor(
    userPreview: UserPreview?,
    subtitle: String? = null,
    showAvatar: Boolean = false
  ) : this(
    userPreviewObservable = Observable.just(userPreview.toOptional()),
    subtitleObservable = Observable.just(subtitle.toOptional()),
    showAvatar = showAvatar
  )

  override val titleObservable: Observable<Optional<out CharSequence>> =
    userPreviewObservable
      .map<Optional<out CharSequence>> { preview -> preview.map { it.displayName } }
      .distinctUntilChanged()

  override val avatarImageObservable: Observable<Optional<ImageSource>> =
    if (showAvatar) {
      // Optional.map gives empty when its mapper returns null, so a missing profileMedium or
      // imageUrl stops at the first map and the !! never sees null.
      userPreviewObservable
        .map { preview ->
          preview
            .map { it.profileMedium?.imageUrl }
            .map<ImageSource> { url -> ImageUrl(url!!) }
        }
        .distinctUntilChanged()
    } else Observable.just(Optional.empty())
}
