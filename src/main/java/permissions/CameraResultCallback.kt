/*
 * Calls straight into the scanner it holds, so startCamera on ScanActivity must stay reachable
 * from this package.
 */
package permissions

import androidx.activity.result.ActivityResultCallback
import com.example.notes.ui.ScanActivity

/** Result of the camera permission request: granted starts the camera, refused closes the scanner. */
class CameraResultCallback(val activity: ScanActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) activity.startCamera() else activity.finish()
    }
}
