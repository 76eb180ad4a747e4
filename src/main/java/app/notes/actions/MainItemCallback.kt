/*
 * Handles note-list events for MainActivity: mode 0 opens the note in EditNoteActivity, passing
 * its id under "id", while other modes delete the note at a position and use an undo snackbar as
 * the callback.
 */
package app.notes.actions

import android.content.Intent
import com.example.notes.data.Note
import com.example.notes.ui.EditNoteActivity
import com.example.notes.ui.MainActivity

class MainItemCallback(val activity: MainActivity, val mode: Int) : (Any?) -> Unit {

    override fun invoke(noteOrPosition: Any?) {
        when (mode) {
            // Mode 0 expects a Note. Every other mode expects a list position as an Int.
            0 -> {
                val note = noteOrPosition as Note
        val intent = Intent(activity, EditNoteActivity::class.java)
        intent.putExtra("id", note.id)
        activity.startActivity(intent)
            }
            else -> {
                val position = noteOrPosition as Int
        // getOrNull returns null for a position outside the current list, such as 5 in a
        // three-item list, so nothing is deleted.
        val note = activity.adapter.currentList.getOrNull(position)
        if (note != null) {
        activity.viewModel.delete(note, UndoSnackbarAction(activity, note))
    }
            }
        }
    }
}
