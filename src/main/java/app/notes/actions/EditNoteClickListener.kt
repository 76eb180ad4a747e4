/*
 * Handles the editor's save and delete buttons, and only the constructor's argument order decides
 * which one a listener performs.
 */
package app.notes.actions

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.notes.ui.EditNoteActivity
import kotlinx.coroutines.launch

// mode 0 saves the edited note, any other mode deletes it
class EditNoteClickListener private constructor(
    val mode: Int,
    val noteId: Long?,
    val activity: EditNoteActivity
) : View.OnClickListener {

    /**
     * (activity, noteId) builds a save listener, while (noteId, activity) builds a delete
     * listener, so swapping the arguments changes the action.
     */
    constructor(activity: EditNoteActivity, noteId: Long?) : this(0, noteId, activity)

    constructor(noteId: Long?, activity: EditNoteActivity) : this(1, noteId, activity)

    override fun onClick(view: View) {
    with(activity) {
    when (mode) {
        // Null field text becomes an empty string, and finish is the callback passed to save.
        0 -> viewModel.save(noteId, binding.titleInput.text?.toString().orEmpty(), binding.contentInput.text?.toString().orEmpty()) {
            finish()
        }
        else -> if (noteId != null) {
            lifecycleScope.launch { deleteNoteCoroutine(activity, noteId) }
        } else {
            finish()
        }
    }
}
    }
}
