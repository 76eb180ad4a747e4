/*
 * Inflates the notes list screen with no parent and resolves the toolbar, the list, the add button
 * and the empty-state text up front. Tests reach the screen through these properties, so renaming
 * one breaks them as well.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.notes.R
import com.google.android.material.appbar.MaterialToolbar

/** Hand-written view binding of res/layout/main.xml, the notes list screen. */
class MainBinding(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val fab: View = root.findViewById(R.id.fab)
    val emptyText: TextView = root.findViewById(R.id.emptyText)

    companion object {
        fun inflate(inflater: LayoutInflater) = MainBinding(inflater.inflate(R.layout.main, null, false))
    }
}
