/*
 * Saves scanned barcodes as coupons. Each new code is added with the time it was saved to a JSON
 * array in shared preferences. A flag on the activity means only the first result counts. A code
 * already in the array is reported and not stored again. Either way a toast is shown and the
 * activity closes.
 */
package app.notes.actions

import com.example.notes.ui.ScanActivity
import android.content.Context.MODE_PRIVATE
import android.widget.Toast
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import org.json.JSONArray
import org.json.JSONObject

class CouponSaver(
    val activity: ScanActivity
) : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
        if (activity.scanHandled) return

        val code = result.text ?: return

        // The flag is set before the store is read, so any later callback returns at the first
        // check, even while this one is still running.
        activity.scanHandled = true

        val prefs = activity.getSharedPreferences("coupon_store", MODE_PRIVATE)
        // A missing value defaults to an empty array, so the first save starts a new list.
        val array = JSONArray(prefs.getString("coupons_json", "[]") ?: "[]")
        for (i in 0 until array.length()) {
            if (array.getJSONObject(i).getString("code") == code) {
                return notify("Already saved")
            }
        }
        array.put(JSONObject().apply {
            put("code", code)
            put("ts", System.currentTimeMillis())
        })
        prefs.edit().putString("coupons_json", array.toString()).apply()
        notify("Coupon saved")
    }
    private fun notify(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
