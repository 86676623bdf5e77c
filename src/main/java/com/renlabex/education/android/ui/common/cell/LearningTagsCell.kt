/*
 * Renders a wrapping row of learning tags in Compose. LearningTags subscribes to each tag's RxJava
 * title and remove-visibility streams and passes their current values to ValvoLia. ValvoLia draws
 * one bordered label, with a remove button overlapping its top-end corner when removal is offered.
 * Tapping that button calls the tag's removeTapped.
 */
package com.renlabex.education.android.ui.common.cell

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LearningTags(list: List<TappableTitleViewModel>) {
    // A maxItemsInEachRow of Int.MAX_VALUE sets no count limit, so only the available width
    // decides where a row wraps; tags are 8dp apart in both directions.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // The subscriptions are made inside the composition, so each one is disposed when its tag
        // leaves the composition.
        list.forEach {
            // Until the first title arrives the value is null, so the tag text is left blank.
            val titleState = it.titleObservable.subscribeAsState(initial = null)
            // Visibility starts as false, so no remove button shows before the first emission.
            val state = it.removeActionVisibleObservable.subscribeAsState(initial = false)
            // Forwards the tap to this tag's own view model.
            val removeTapped = { it.removeTapped() }

            // The remove button is only shown while the remove action is visible
            ValvoLia(
                titleState.value?.get()?.toString() ?: "",
                if (state.value) removeTapped else null
            )
        }
    }
}

/**
 * Draws a single tag; a null onRemoveButtonTapped means no button is composed at all.
 */
@Composable
private fun ValvoLia(
    title: String,
    onRemoveButtonTapped: (() -> Unit)?
) {
    // wrapContentSize sizes the Box to the text, so an icon aligned inside it sits on the text's
    // corner.
    Box(
        modifier = Modifier.wrapContentSize()
    ) {
        // The border comes before the padding, so the 12dp horizontal and 8dp vertical padding lie
        // inside the rounded outline.
        Text(
            text = title,
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.grey_03),
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            color = colorResource(id = R.color.education_blue),
            style = MaterialTheme.typography.bodyLarge
        )
        onRemoveButtonTapped?.let {
            // The 24dp button is aligned to the top-end corner, then moved 8dp right and 8dp up,
            // so a third of it overhangs the outline on each of those sides.
            IconButton(
                onClick = onRemoveButtonTapped,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = 8.dp, y = (-8).dp)
            ) {
                // fillMaxSize makes the icon fill the whole 24dp button.
                Icon(
                    painter = painterResource(id = R.drawable.ic_remove_learning_tag),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    tint = colorResource(id = R.color.grey_02)
                )
            }
        }
    }
}
