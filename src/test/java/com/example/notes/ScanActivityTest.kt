/*
 * Robolectric tests of the barcode scanner and the coupon list, run with no camera. decode pushes
 * a decoded result into the barcode view's handler, as its decoder thread would, and savedCodes
 * reads back the JSON array that the scanner stores in shared preferences.
 */
package com.example.notes

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.notes.ui.CouponsActivity
import com.example.notes.ui.ScanActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun scanner(): ScanActivity {
        // Granting the permission first lets the scanner go straight to starting the camera
        // instead of asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(ScanActivity::class.java).setup().get()
    }

    /** Hands the barcode view a decoded result, as its decoder thread does; there is no camera here. */
    private fun decode(activity: ScanActivity, text: String?) {
        val view = activity.findViewById<DecoratedBarcodeView>(R.id.barcodeView).barcodeView
        // resultHandler is private in BarcodeView, so it is read by reflection; this test depends
        // on that field name.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler")
            .apply { isAccessible = true }.get(view) as Handler
        // Passing null text gives a result that carries no decoded string.
        val result = BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null)
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun savedCodes(): List<String> {
        val json = app.getSharedPreferences("coupon_store", Context.MODE_PRIVATE).getString("coupons_json", "[]")
        val array = JSONArray(json)
        return (0 until array.length()).map { array.getJSONObject(it).getString("code") }
    }

    @Test
    fun eachCodeIsSavedOnceAndTheScannerCloses() {
        val first = scanner()
        decode(first, "LAKE-10")
        assertEquals("Coupon saved", ShadowToast.getTextOfLatestToast())
        assertTrue(first.isFinishing)
        val again = scanner()
        // Scanning the same code in a new scanner shows a different toast and still closes, and
        // only one entry stays stored.
        decode(again, "LAKE-10")
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast())
        assertTrue(again.isFinishing)
        assertEquals(listOf("LAKE-10"), savedCodes())
    }

    @Test
    fun aResultWithoutTextIsIgnoredAndScanningGoesOn() {
        val activity = scanner()
        decode(activity, null)
        // A result without text must neither finish the scanner nor store anything, and the same
        // scanner then accepts a real code.
        assertFalse(activity.isFinishing)
        assertTrue(savedCodes().isEmpty())
        decode(activity, "LAKE-20")
        assertEquals(listOf("LAKE-20"), savedCodes())
    }

    @Test
    fun refusedCameraClosesTheScanner() {
        // Built without granting the camera permission, so the scanner requests it; the denial is
        // fed back under that request's code.
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertFalse(activity.isFinishing)
        // A denial delivered this way must finish the scanner, matching what CameraResultCallback
        // does on a false result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun couponsListShowsEachSavedCode() {
        for (code in listOf("LAKE-10", "LAKE-20")) decode(scanner(), code)
        val activity = Robolectric.buildActivity(CouponsActivity::class.java).setup().get()
        // The coupon list has no layout id, so it is taken as the first child of the content
        // frame.
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        waitUntil { list.childCount == 2 }
        // Each row is a code, a newline and a date. Only the first line is compared, and the order
        // shows codes are listed in the order they were saved.
        val rows = (0 until 2).map { (list.getChildAt(it) as TextView).text.toString().lines().first() }
        assertEquals(listOf("LAKE-10", "LAKE-20"), rows)
    }
}
