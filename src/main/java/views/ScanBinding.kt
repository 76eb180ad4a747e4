/*
 * Inflates the scanner screen with no parent and resolves the toolbar and the decorated barcode
 * view at construction, so a layout missing either id fails before any camera work starts.
 */
package views

import android.view.LayoutInflater
import android.view.View
import com.example.notes.R
import com.google.android.material.appbar.MaterialToolbar
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/** Hand-written view binding of res/layout/scan.xml. */
class ScanBinding(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val barcodeView: DecoratedBarcodeView = root.findViewById(R.id.barcodeView)

    companion object {
        fun inflate(inflater: LayoutInflater) = ScanBinding(inflater.inflate(R.layout.scan, null, false))
    }
}
