package app.notes.actions

import androidx.appcompat.app.AppCompatActivity
import com.example.notes.ui.MainActivity
import com.google.android.material.snackbar.Snackbar

class HostCallback(val host: AppCompatActivity, val mode: Int) : () -> Unit {

    override fun invoke() {
        // Modes 0 and 1 close the host. Every other mode requires a MainActivity, or the cast
        // throws.
        when (mode) {
            0, 1 -> host.finish()
            else -> {
    (host as MainActivity).let { Snackbar.make(it.binding.recyclerView, "All notes deleted", Snackbar.LENGTH_SHORT).show() }
}
        }
    }
}
