/*
 * Renders a full-screen kiosk form for writing a note about a named person: a header with the
 * title, Cancel and Save sits above a text area and a character counter. The note lives in one
 * remembered state seeded from initialText. The text field writes that state, the counter reads
 * its length, and Save passes its current value to onSave. Cancel calls onCancel without reading
 * the text. Neither button clears the state, so what follows either tap is up to the caller.
 */
package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renlabex.R

@Composable
fun KioskNotesScreen(
  name: String = "",
  initialText: String = "",
  onCancel: () -> Unit = {},
  onSave: (String) -> Unit = {}
) {
  // The state is remembered without a key, so only the first initialText seeds it. A later change
  // to initialText while this screen stays in composition does not replace what was typed.
  var text by remember { mutableStateOf(initialText) }

  // imePadding shrinks the column by the soft keyboard's height, so the weighted text field below
  // gives up space instead of being covered by the keyboard.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .imePadding()
  ) {
    // ── Header ──
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(16.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Weight 1f lets the title take whatever width the buttons leave. With softWrap false the
      // title stays on one line and a long name ends in an ellipsis, unless the string has its own
      // line break, in which case maxLines allows a second line.
      Text(
        stringResource(R.string.add_a_note_for, name),
        fontSize = 42.sp,
        fontWeight = FontWeight.W600,
        lineHeight = 42.sp * 1.1f,
        color = colorResource(R.color.secondary_gray),
        modifier = Modifier
          .weight(1f)
          .padding(end = 8.dp),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 2
      )
      Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        TextButton(
          onClick = onCancel
        ) {
          Text(
            stringResource(R.string.cancel),
            fontSize = 20.sp,
            fontWeight = FontWeight.W600,
            color = colorResource(R.color.secondary_gray)
          )
        }
        // Save stays disabled while the text is empty or only whitespace. When enabled, it sends
        // the text as typed and untrimmed, so "  hi " reaches onSave with its spaces.
        Button(
          onClick = { onSave(text) },
          modifier = Modifier.height(56.dp),
          enabled = text.isNotBlank(),
          shape = RoundedCornerShape(4.dp),
          colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.purple),
            contentColor = colorResource(R.color.white),
            disabledContainerColor = colorResource(R.color.gray_03),
            disabledContentColor = colorResource(R.color.gray_04)
          )
        ) {
          Text(stringResource(R.string.save_button), fontSize = 20.sp, fontWeight = FontWeight.W600)
        }
      }
    }

    // ── Text field ──
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)
    ) {
      // onValueChange drops any edit that would make the text longer than 300 characters rather
      // than truncating it. For example, pasting 50 characters into 280 is ignored entirely and
      // leaves 280. Weight 1f makes the field fill the height left after the spacer and counter.
      TextField(
        value = text,
        onValueChange = { if (it.length <= 300) text = it },
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        textStyle = TextStyle(
          fontSize = 36.sp,
          fontWeight = FontWeight.W400,
          color = colorResource(R.color.secondary_gray)
        ),
        colors = TextFieldDefaults.colors(
          focusedContainerColor = colorResource(R.color.white),
          unfocusedContainerColor = colorResource(R.color.white),
          focusedIndicatorColor = Color.Transparent,
          unfocusedIndicatorColor = Color.Transparent,
          disabledIndicatorColor = Color.Transparent
        ),
        keyboardOptions = KeyboardOptions.Default.copy(
          capitalization = KeyboardCapitalization.Sentences
        )
      )

      Spacer(Modifier.height(4.dp))
      // The counter shows String.length, which counts UTF-16 units, so a single emoji can count as
      // 2 toward the same 300 limit the field enforces.
      Text(
        "${text.length}/300", fontSize = 20.sp, fontWeight = FontWeight.W600, color = Color.Gray,
        textAlign = TextAlign.End,
        modifier = Modifier.fillMaxWidth()
      )
    }
  }

}
