/*
 * Adds a gateway by scanning. capture loads a frame, decode reads any barcode in it with ZXing,
 * and scan sends the text as the MAC, with a generated name, into the room from the "Roombean"
 * extra. The server's answer arrives as a ResultEvent: 13 closes the screen with a success toast,
 * and 255 shows a toast for its code. The first scan runs on the first resume, and the scan text
 * can start another.
 */
package com.prirolia.ui.activity.set.add

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Scans a gateway's code (its MAC) and adds the gateway into the room of the "Roombean" extra.
 */
class ScanCodeActivity : BaseActivity() {

    private lateinit var roomBean: RoomBean
    /**
     * Stays true across pauses, so coming back to the screen does not scan again by itself.
     */
    private var isStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_code)
        roomBean = intent.getSerializableExtra("Roombean") as RoomBean
        initTitle(getResString(R.string.title_scan_code))
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // The first scan runs once the result events can be received
        if (!isStarted) {
            isStarted = true
            scan()
        }
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * Camera stand-in: the frame is the picture file named by the system property prirolia.scan.image.
     */
    private fun capture(): Bitmap? = System.getProperty("prirolia.scan.image")?.let { File(it) }?.takeIf { it.isFile }
            ?.inputStream()?.buffered()?.use { BitmapFactory.decodeStream(it) }

    private fun decode(bitmap: Bitmap): String? {
        val w = bitmap.width
        val h = bitmap.height
        // One ARGB int per pixel, row by row, which is the layout that RGBLuminanceSource reads.
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))).text
        } catch (e: ReaderException) {
            null
        }
    }

    private fun scan() {
        // A missing file, an unreadable image and a frame with no code all end in the same tip.
        val mac = capture()?.let { decode(it) }?.trim()
        if (mac.isNullOrEmpty()) {
            Tool_Utlis.showToast(getResString(R.string.tip_scan_no_code))
            return
        }
        // Named like a gateway added by one-key config: "<type>-" and the last three MAC characters
        val devName = getResString(R.string.o_type_09) + "-" + mac.uppercase().takeLast(3)
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        PublicCmd.getInstance().receiveDeviceAddCenter(mac, devName, roomBean.roomName, roomBean.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        when (event.type) {
            13 -> {
                Tool_Utlis.hideLoading(this)
                Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
                finish()
            }
            255 -> {
                Tool_Utlis.hideLoading(this)
                val code = event.obj as Int
                // Code 110 gets its own already-added tip, and any other code is shown in the
                // generic failure text. Both branches hide the loading, but the screen stays open
                // so the user can scan again.
                Tool_Utlis.showToast(if (code == 110) getResString(R.string.tip_device_added) else getString(R.string.tip_fail_code, code))
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt_scan) scan()
    }
}
