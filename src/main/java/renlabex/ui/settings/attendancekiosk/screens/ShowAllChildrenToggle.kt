/*
 * Composes a full-width clickable text line that flips the view model's show-all-children flag.
 * The label is chosen from showAllChildren on each composition. After the view model updates that
 * state, the text switches between the hide and show strings. The padding is applied after
 * clickable, so it falls inside the tap area.
 */
package renlabex.ui.settings.attendancekiosk.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renlabex.R
import renlabex.ui.settings.attendancekiosk.fragments.home.AttendanceViewModel

internal class ShowAllChildrenToggle(
    private val context: Context,
    private val attendanceViewModel: AttendanceViewModel,
    private val showAllChildren: State<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val toggleText = if (showAllChildren.value) {
            context.getString(R.string.hide_other_children_you_can_sign_for)
        } else {
            context.getString(R.string.show_other_children_you_can_sign_for)
        }

        Text(
            text = toggleText,
            color = colorResource(R.color.muted),
            fontSize = 24.sp,
            fontWeight = FontWeight.W400,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // This only asks the view model to flip the flag. The label changes when
                    // showAllChildren is updated.
                    attendanceViewModel.toggleShowAllChildren()
                }
                .padding(vertical = 16.dp),
        )
    }
}
