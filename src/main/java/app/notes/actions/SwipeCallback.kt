/*
 * Lets rows be swiped left or right but not dragged, and passes the swiped row's adapter position
 * to the callback. While a swipe is drawn, the active row is lifted just above every other visible
 * row and moved by the swipe offset. The first time, the row's earlier elevation is stored in a
 * view tag, and that tag keeps the lift from being applied again.
 */
package app.notes.actions

import android.graphics.Canvas
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeCallback(val swipeAction: MainItemCallback) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // This is NO_POSITION when the holder is no longer bound, and it is passed on as is.
        swipeAction(viewHolder.bindingAdapterPosition)
    }

    /**
     * The default drawing is not called, so elevateAndTranslate alone sets elevation and offset,
     * for every action state.
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) = elevateAndTranslate(c, recyclerView, viewHolder, dX, dY, isCurrentlyActive)

    fun elevateAndTranslate(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) {
        val view = viewHolder.itemView

        // Raise the active item above its siblings and remember its original elevation.
        if (isCurrentlyActive && view.getTag(2131230947) == null) {
            val originalElevation = ViewCompat.getElevation(view)
            var maxElevation = 0f
            // For example, siblings at 2f and 4f give the active row 5f, and with no other
            // children it gets 1f.
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                if (child !== view) {
                    val elevation = ViewCompat.getElevation(child)
                    if (elevation > maxElevation) {
                        maxElevation = elevation
                    }
                }
            }
            ViewCompat.setElevation(view, maxElevation + 1f)
            view.setTag(2131230947, originalElevation)
        }

        // This is set on every frame, even when the row is not active, so the row follows the
        // swipe back to rest.
        view.translationX = dX
        view.translationY = dY
    }
}
