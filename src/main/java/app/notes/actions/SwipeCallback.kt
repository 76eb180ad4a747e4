package app.notes.actions

import O.F_2
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import l0.E_2
import l0.t0_2

class SwipeCallback(val adapter: MainItemCallback) : E_2() {

    init {
        a = -1
    }

    fun e(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: t0_2,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) {
        val view = viewHolder.a

        // Raise the active item above its siblings and remember its original elevation.
        if (isCurrentlyActive && view.getTag(2131230947) == null) {
            val originalElevation = F_2.i(view)
            var maxElevation = 0f
            val n = recyclerView.getChildCount()
            for (i in 0 until n) {
                val child = recyclerView.getChildAt(i)
                if (child !== view) {
                    val elevation = F_2.i(child)
                    if (elevation > maxElevation) {
                        maxElevation = elevation
                    }
                }
            }
            // Siblings at 2f and 4f give the active item 5f, so it draws above all of them.
            F_2.s(view, maxElevation + 1f)
            view.setTag(2131230947, originalElevation)
        }

        // Translation is applied on every call, including when the item is not active.
        view.setTranslationX(dX)
        view.setTranslationY(dY)
    }
}
