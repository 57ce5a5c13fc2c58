/*
 * Answers a page's file-upload request with a chooser for any file type that also offers a camera
 * shot saved to a new temporary JPEG. The callback and the photo path go into MainActivity's
 * static fields, where the activity's result handling must find them.
 */
package u441u441.gaam.blink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebView
import java.io.File

class WebChromeClient(private val activity: Activity, cameraPhotoPath: String?) : android.webkit.WebChromeClient() {

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams?): Boolean {
        // Answers any still-pending earlier request with null before it is replaced.
        MainActivity.mFilePathCallback?.onReceiveValue(null)
        MainActivity.mFilePathCallback = filePathCallback
        val photo = File.createTempFile("photo", ".jpg", activity.getExternalFilesDir(null))
        MainActivity.mCameraPhotoPath = "file:${photo.absolutePath}"
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo))
        val chooser = Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), null)
        // Returning true tells the WebView the callback will be answered later.
        activity.startActivityForResult(chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera)), 0)
        return true
    }
}
