/*
 * Shows a scrollable single-choice list of child scopes from ChildSelectorViewModel. Each row's
 * radio button is checked by comparing the view model's current selection with that row's
 * descriptor. A tap writes the row's descriptor back through setSelection, which changes the
 * selection and redraws the list.
 */
package renlabex.ui.userSelector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import renlabex.R
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.myDefault
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.AvatarImage

/**
 * The "all" row first, the "my children" row only when it narrows the list, then every child by
 * name; tapping a row selects it in the view model.
 */
@Composable
fun ChildSelector(viewModel: ChildSelectorViewModel) {
    // Reading .value here subscribes this composable to the selection state, so a new selection
    // redraws every radio button.
    val selection = viewModel.selection.value
    LazyColumn {
        item {
            ChildSelectorRow(stringResource(R.string.home_context_all_children), null, selection == ChildDescriptor.allDefault) {
                viewModel.setSelection(ChildDescriptor.allDefault)
            }
        }
        // When this is false the list goes straight from the "all" row to the individual children.
        if (viewModel.hasMyChildrenSelector) {
            item {
                ChildSelectorRow(stringResource(R.string.home_context_my_children), null, selection == ChildDescriptor.myDefault) {
                    viewModel.setSelection(ChildDescriptor.myDefault)
                }
            }
        }
        // A child counts as selected when its childDescriptor equals the selection; a null
        // displayName shows as an empty title.
        items(viewModel.allChildren) { child ->
            ChildSelectorRow(child.displayName.orEmpty(), child.imageUrl, selection == child.childDescriptor) {
                viewModel.setSelection(child.childDescriptor)
            }
        }
    }
}

@Composable
private fun ChildSelectorRow(title: String, imageUrl: String?, selected: Boolean, onClick: () -> Unit) {
    // The row and its radio button share one onClick, so tapping either one selects the row.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The "all" and "my children" rows pass a null image url.
        AvatarImage(imageUrl)
        Text(title, modifier = Modifier.weight(1f).padding(start = 16.dp))
        RadioButton(selected = selected, onClick = onClick)
    }
}
