/*
 * Resolves the four views of a note row by id when constructed, so a row layout missing any of
 * these ids fails at construction; bind only wraps the constructor.
 */
package common

import android.view.View
import android.widget.TextView
import com.example.notes.R

/** Hand-written view binding of res/layout/edit_note.xml, one row of the notes list. */
class EditNoteBinding(val root: View) {
    val card: View = root.findViewById(R.id.card)
    val title: TextView = root.findViewById(R.id.title)
    val content: TextView = root.findViewById(R.id.content)
    val date: TextView = root.findViewById(R.id.date)

    companion object {
        fun bind(view: View) = EditNoteBinding(view)
    }
}
