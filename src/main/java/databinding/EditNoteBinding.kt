/*
 * Inflates the edit screen with no parent and resolves both inputs and all three buttons at
 * construction, so a layout lacking any of these ids fails at once. Tests drive the editor through
 * these properties.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.example.notes.R

/** Hand-written view binding of res/layout/edit_note_screen.xml, the edit screen. */
class EditNoteBinding(val root: View) {
    val titleInput: EditText = root.findViewById(R.id.titleInput)
    val contentInput: EditText = root.findViewById(R.id.contentInput)
    val btnSave: View = root.findViewById(R.id.btnSave)
    val btnDelete: View = root.findViewById(R.id.btnDelete)
    val btnCancel: View = root.findViewById(R.id.btnCancel)

    companion object {
        fun inflate(inflater: LayoutInflater) = EditNoteBinding(inflater.inflate(R.layout.edit_note_screen, null, false))
    }
}
