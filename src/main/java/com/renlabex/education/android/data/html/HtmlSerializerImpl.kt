package com.renlabex.education.android.data.html

import android.content.Context
import android.text.Spanned
import com.renlabex.common.android.data.api.entity.TextBlock
import com.renlabex.common.android.data.api.entity.TextBlockStyles
import com.renlabex.common.android.data.api.entity.TitleBlock
import com.renlabex.common.android.data.api.entity.TitleBlockStyles
import com.renlabex.common.android.data.util.htmlEncode
import com.renlabex.education.android.data.util.simpleDifference

/**
 * Serializes Aztec [Spanned] text into html [TextBlock]s and plain [TitleBlock]s.
 */
internal class HtmlSerializerImpl(
  private val context: Context,
  private val storyStyleProvider: StoryStyleProvider
) : HtmlSerializer {

  override fun storySpannedTextToTextBlock(
    spanned: Spanned,
    textStyles: TextBlockStyles
  ): TextBlock {
    var currentTags = mutableListOf<Tag>()
    val builder = StringBuilder()

    val text = spanned.toString()

    // Iterate through the character ranges where the spans cover the contents of our text.
    // This relies on the fact that spans are only ranges such as Range(StyleSpan(BOLD), 0..2)
    // Any tags opened are added to `currentTags` in order so that they can be closed
    // when the range no longer applies.
    val pTag = P(null)
    currentTags.add(pTag)
    builder.append(pTag.openingTag)
    var begin = 0
    // Empty spanned text never enters the loop and yields only the opening and closing paragraph
    // tags.
    while (begin < spanned.length) {
      val end = spanned.nextSpanTransition(begin, spanned.length, Any::class.java)

      // Find the spans that this range applies too.
      val spans = spanned.getSpans(begin, end, Any::class.java).asList()
      val range = begin until end

      // Create a list of tags from the spans.
      // If the list of `Tag`s exceeds one element, ensure that the newly added elements are sorted
      // in the order of appearance in the `currentTags` list.
      val spanTags = spans.tags(context, storyStyleProvider)
      if (spanTags.size > 1) {
        // Tags already open keep their position from currentTags so they are not closed and
        // reopened; new tags sort to the end with Int.MAX_VALUE. sortBy is stable, so new tags
        // keep their span order.
        spanTags.sortBy {
          val index = currentTags.indexOf(it)
          if (index == -1) Int.MAX_VALUE
          else index
        }
      }
      // The paragraph tag is always first in the new list, so it is never part of the difference
      // and stays the outermost element.
      spanTags.add(0, pTag)

      // Compare the current `Tag`s against the new list and concatenate their closing or opening
      // tags if required then append the opening or closing html tag.
      val (open, close) = currentTags.simpleDifference(spanTags)
      close.asReversed().forEach { tag: Tag ->
        // Find the tags that were opened inside of tag and are still needed.
        val index = currentTags.indexOf(tag)
        // Tags opened after the one being closed must be closed first to keep nesting valid; those
        // still wanted are reopened right after.
        val intersection: List<Tag> =
          if (index != -1) currentTags.drop(index + 1).filter { it !in close }
          else emptyList()

        // Close the tags from last to first order.
        // These are the tags that were added after `tag` opened as they need to be closed.
        intersection.asReversed().forEach { builder.append(it.closingTag) }
        builder.append(tag.closingTag)

        // Re-open the intersection in first to last order.
        intersection.forEach { builder.append(it.openingTag) }
      }
      open.forEach { builder.append(it.openingTag) }

      // Encode the string and append it
      val section = text.substring(range).htmlEncode
      if (section.contains("\n")) {
        // A `\n` character means a new line and a new paragraph in this instance.
        // A paragraph has to be closed and then reopened on every tag transition to
        // prevent a block element from being inserted inside of an inline element.
        // This produces a weird looking tree but works.
        val close = spanTags.asReversed().joinToString("") { it.closingTag }
        val open = spanTags.joinToString("") { it.openingTag }

        // Special case: a section that is only `\n` just closes and reopens the current tags.
        // Otherwise every line break becomes a paragraph transition and the empty paragraphs
        // this produces are replaced with `<p><br></p>`.
        if (section == "\n") builder.append(close + open)
        else {
          // For "a\nb" each line break becomes close+open of all spanTags, ending one paragraph
          // and starting the next. An empty line leaves open directly followed by close, which
          // becomes an explicit break paragraph.
          builder.append(
            section
              .split("\n")
              .joinToString(separator = close + open)
              .replace("$open$close", "<p><br></p>")
              .replace("<p></p>", "<p><br></p>")
          )
        }
      } else builder.append(section)

      // Update the current range and list of currently open tags.
      begin = end
      // The sorted spanTags become the open set, so the next range is compared against exactly
      // what the builder has open.
      currentTags = spanTags
    }

    // Close all dangling tags
    currentTags.asReversed().forEach { builder.append(it.closingTag) }

    val string = builder.toString()

    // simpleRecreateHtml runs on the whole string after every tag is closed.
    var webContent = string.simpleRecreateHtml

    return TextBlock(webContent, textStyles)
  }

  override fun storySpannedTitleToTitleBlock(
    spanned: Spanned,
    titleStyles: TitleBlockStyles
  ): TitleBlock {
    return TitleBlock(spanned.toString(), titleStyles)
  }

}
