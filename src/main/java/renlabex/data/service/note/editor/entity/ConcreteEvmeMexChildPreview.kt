/*
 * Builds editor-side child previews by turning shared streams of selected and unconsented children
 * into per-child boolean streams. The Child-row and ConcreteChildPreview overloads of from pull
 * out the id, the HTML display name and the medium. They then delegate to the id-based overload,
 * which parses the name and derives the streams. The finished object returns those streams through
 * the EditorChildPreview accessors, and group-story disallowance is fixed to false.
 */
package renlabex.data.service.note.editor.entity

import android.content.Context
import android.text.Spanned
import child.data.Child
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ConcreteChildPreview

class ConcreteEvmeMexChildPreview(
  override val childDescriptor: ChildDescriptor,
  override val displayName: String,
  override val spannedDisplayName: Spanned,
  override val profileMedium: MediumPreview?,
  override val canSelectObservable: Observable<Boolean>,
  private val isSelectedObservable: Observable<Boolean>,
  private val isUnconsentedObservable: Observable<Boolean>,
  override val adminFamilyIds: List<String>? = emptyList(),
) : EditorChildPreview {
  /**
   * A constant stream that emits false once, so this preview never marks a child as disallowed in
   * group stories.
   */
  private val isDisallowedInGroupStoriesObservable = Observable.just(false)

  override fun isSelectedObservable() = isSelectedObservable
  override fun isDisallowedInGroupStoriesObservable() = isDisallowedInGroupStoriesObservable
  override fun isUnconsentedObservable() = isUnconsentedObservable

  /**
   * Built from the child id on each call, so it always matches childDescriptor.
   */
  override fun userDescriptor(): UserDescriptor = UserDescriptor.create(childDescriptor.id)

  companion object {
    fun from(
      child: Child,
      context: Context,
      htmlParser: HtmlParser,
      selectedChildrenObservable: Observable<List<ChildDescriptor>>,
      unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
    ): ConcreteEvmeMexChildPreview {
      // The medium is read through concreteMediumPreview, and the other fields are passed on
      // unchanged.
      return from(
        id = child.id,
        displayNameHtml = child.display_name,
        medium = child.profile_medium.concreteMediumPreview,
        context = context,
        htmlParser = htmlParser,
        selectedChildrenObservable = selectedChildrenObservable,
        unconsentedChildrenObservable = unconsentedChildrenObservable,
      )
    }

    fun from(
      child: ConcreteChildPreview,
      context: Context,
      htmlParser: HtmlParser,
      selectedChildrenObservable: Observable<List<ChildDescriptor>>,
      unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
    ): ConcreteEvmeMexChildPreview {
      return from(
        id = child.id,
        displayNameHtml = child.displayName,
        medium = child.profileMedium,
        context = context,
        htmlParser = htmlParser,
        selectedChildrenObservable = selectedChildrenObservable,
        unconsentedChildrenObservable = unconsentedChildrenObservable,
      )
    }

    fun from(
      id: String,
      displayNameHtml: String,
      medium: MediumPreview?,
      context: Context,
      htmlParser: HtmlParser,
      selectedChildrenObservable: Observable<List<ChildDescriptor>>,
      unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>,
    ): ConcreteEvmeMexChildPreview {
      val descriptor = ChildDescriptor(id)
      // The name is parsed once: the Spanned is kept for styled display, and its toString() gives
      // the plain displayName.
      val displayName = htmlParser.userDisplayNameToSpanned(context, displayNameHtml)

      // True while this child's descriptor is in the latest selected list. For child A, the lists
      // [A], [A,B], [B] emit only true then false. replayingShare shares one upstream subscription
      // and replays the last value to late subscribers.
      val isSelectedObservable = selectedChildrenObservable
        .map { descriptor in it }
        .distinctUntilChanged()
        .replayingShare()

      // The inverse of isUnconsentedObservable, so an unconsented child can't be selected. This
      // stream isn't shared, so each subscriber subscribes to the source on its own.
      val canSelectObservable = unconsentedChildrenObservable
        .map { descriptor !in it }
        .distinctUntilChanged()

      val isUnconsentedObservable = unconsentedChildrenObservable
        .map { descriptor in it }
        .distinctUntilChanged()
        .replayingShare()

      // adminFamilyIds keeps its default, an empty list.
      return ConcreteEvmeMexChildPreview(
        childDescriptor = ChildDescriptor(id),
        displayName = displayName.toString(),
        spannedDisplayName = displayName,
        profileMedium = medium,
        canSelectObservable = canSelectObservable,
        isSelectedObservable = isSelectedObservable,
        isUnconsentedObservable = isUnconsentedObservable
      )
    }
  }
}
