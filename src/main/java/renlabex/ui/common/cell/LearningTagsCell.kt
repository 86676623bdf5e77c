/*
 * Renders a cell's learning tags as wrapping, spaced chips inside a ComposeView that is built in
 * code. On bind, the view holder sets Compose content that subscribes to the view model's tag
 * list. Each tag's title and remove-visibility observables are subscribed one by one, and a tap on
 * a chip's close button calls that tag's removeTapped. ValvoLia draws the chip and shows the close
 * button only when it receives a non-null callback.
 */
package renlabex.ui.common.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.editor.common.TappableTitleViewModel
import renlabex.utility.extension.unwrap

open class LearningTagsCellViewHolder(
    val view: ComposeView,
) : CommonViewHolder<LearningTagsCellViewModel>(view) {

    override fun onBind(item: LearningTagsCellViewModel) {
        // setContent replaces any earlier composition, so rebinding this holder to another item
        // drops the old subscriptions and starts new ones.
        view.setContent {
            // Starts as an empty list, so no chips appear until the observable first emits.
            val learningTags by item.learningTagsObservable.subscribeAsState(emptyList())
            LearningTags(learningTags)
        }
    }

    companion object : CommonViewHolderConstructor<LearningTagsCellViewModel> {
        /**
         * The view is created directly from the parent's context, and no layout is inflated.
         */
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<LearningTagsCellViewModel> =
            LearningTagsCellViewHolder(ComposeView(parent.context))
    }
}

@Composable
private fun LearningTags(items: List<TappableTitleViewModel>) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items.forEach {
            // A null initial title shows as empty text until the observable emits.
            val title by it.titleObservable.subscribeAsState(null)
            val removeActionVisible by it.removeActionVisibleObservable.subscribeAsState(false)
            // Keyed on the tag view model, so the same lambda instance survives recompositions for
            // that tag and is rebuilt only for a different instance.
            val onRemoveTap = remember(it) {
                { it.removeTapped() }
            }

            // takeIf gives null when removal is hidden, and a null callback makes ValvoLia omit
            // the close button.
            ValvoLia(
                text = title?.unwrap()?.toString() ?: "",
                onRemoveTap = onRemoveTap.takeIf { removeActionVisible },
            )
        }
    }
}

@Composable
private fun ValvoLia(
    text: String,
    onRemoveTap: (() -> Unit)?,
) {
    // The Box lets the close button overlay the chip's top-right corner.
    Box(modifier = Modifier.wrapContentSize()) {
        Text(
            text = text,
            color = colorResource(R.color.brand),
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .border(1.dp, colorResource(R.color.grey_03), RoundedCornerShape(6.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )

        onRemoveTap?.let {
            IconButton(
                onClick = it,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd)
                    .offset(8.dp, -8.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier
                        .background(color = colorResource(R.color.grey_02), shape = CircleShape)
                        .padding(6.dp)
                )
            }
        }
    }
}
