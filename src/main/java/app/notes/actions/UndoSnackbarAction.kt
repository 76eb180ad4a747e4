/*
 * Shows a long snackbar saying the note was deleted, with an undo action that re-adds it. Undo
 * stores the old title and content, then updates that copy with the id that add returned and the
 * current time.
 */
package app.notes.actions

import androidx.lifecycle.viewModelScope
import com.example.notes.R
import com.example.notes.data.Note
import com.example.notes.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class UndoSnackbarAction(val activity: MainActivity, val note: Note) : () -> Unit {

    override fun invoke() {
        val root = activity.binding.recyclerView
        Snackbar.make(root, R.string.note_deleted, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo) {
                activity.viewModel.viewModelScope.launch {
                    val id = activity.viewModel.add(note.title, note.content)
                    val restored = note.copy(id = id, updatedAt = System.currentTimeMillis())
                    activity.viewModel.update(restored)
                }
            }.show()
    }
}
