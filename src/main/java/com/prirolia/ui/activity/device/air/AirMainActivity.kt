/*
 * Holds the last reported on flag, target temperature, range and sweep, taken from AirModel's
 * callbacks, and builds each command from them. Power toggles the reported state, the plus and
 * minus buttons step the target within the range, and the sweep button flips between auto and
 * manual. Timer, pairing and info screens get the model's latest bean or, before any state, the
 * extra. AirModel is registered in onCreate and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.activities.air.AirPairActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.model.AirModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.dialog.scene.AirDialog.Companion.modes
import com.prirolia.ui.dialog.scene.AirDialog.Companion.speeds
import com.prirolia.utils.Tool_Utlis

/**
 * A split air conditioner (types 5, 10 and 42, extra "BaseBean"), driven through AirModel; the
 * state shown is the last one the server reported.
 */
class AirMainActivity : BaseActivity(), AirModel.OnCurrentStateListener {

    private val airModel = AirModel()

    private lateinit var baseBean: BaseBean

    private var isOn = false

    /**
     * The target shown and stepped until the first onState replaces it.
     */
    private var temp = 26

    /**
     * This bound and maxTemp apply until onType reports the type's own range.
     */
    private var minTemp = 16

    private var maxTemp = 30

    private var sweep = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
        // Paired with unregister in onDestroy.
        airModel.register()
        airModel.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        airModel.unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        // getBaseData may be null before any state has arrived, so the extra stands in.
        val bean = airModel.getBaseData() ?: baseBean
        when (id) {
            R.id.txt -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", bean))
            R.id.img_timer -> startActivity(Intent(this, TimerActivity::class.java).putExtra("BaseBean", bean))
            R.id.img_pair -> startActivity(Intent(this, AirPairActivity::class.java).putExtra("BaseBean", bean))
            // Sends the opposite of the last reported state; isOn itself changes only in onState.
            R.id.txt_power -> airModel.power(!isOn)
            // The target steps before sending, so temp 29 sends 30 and shows it at once; at 30 the
            // click sends nothing.
            R.id.img_temp_plus -> if (temp < maxTemp) airModel.tempPlus(++temp)
            R.id.img_temp_reduce -> if (temp > minTemp) airModel.tempReduce(--temp)
            // The dialogs report 1-based choices and the model takes 0-based ones.
            R.id.img_model -> DialogWithOperationAirMode(this, 0, object : SimpleOnCallBackListener() {
                // A dialog choice of 1 sends mode 0.
                override fun callBack(value: Int) = airModel.mode(value - 1)
            }).show()
            R.id.img_speed -> DialogWithOperationAirSpeed(this, 0, object : SimpleOnCallBackListener() {
                override fun callBack(value: Int) = airModel.speed(value - 1)
            }).show()
            // Auto (0) turns to manual and back: types 5 and 10 send 5 (manual) or 4 (auto), type 42
            // the value itself.
            R.id.img_sweep -> airModel.sweep(if (baseBean.type == 42) (if (sweep == 0) 1 else 0) else (if (sweep == 0) 5 else 4))
        }
        // Set after every click, including ones that sent nothing, so the label shows the local
        // target before the server confirms it.
        findViewById<TextView>(R.id.txt_set_temp).text = temp.toString()
    }

    /**
     * Only stored; a target already outside the new range is not pulled back here.
     */
    override fun onType(type: Int, minTemp: Int, maxTemp: Int) {
        this.minTemp = minTemp
        this.maxTemp = maxTemp
    }

    /**
     * Comes from a pool thread after a state event, so the views are set on the main thread.
     */
    override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int, sweep: Int) = Tool_Utlis.runOnUIThread(Runnable {
        // These fields are what the next power, temperature or sweep click builds on.
        this.isOn = isOn
        this.temp = temp
        this.sweep = sweep
        text(R.id.txt_set_temp, temp.toString())
        text(R.id.txt_state_temp, temp.toString())
        text(R.id.txt_state_room_temp, getResString(R.string.o_aircenter_room_temp) + ":" + roomTemp + "°C")
        // When on, the target temperature text shows; when off, the image replaces it.
        findViewById<View>(R.id.txt_state_temp).visibility = if (isOn) View.VISIBLE else View.GONE
        findViewById<View>(R.id.img_state_temp).visibility = if (isOn) View.GONE else View.VISIBLE
        // When on, the button offers shut down, while the state label shows the current state.
        findViewById<View>(R.id.txt_power).isSelected = isOn
        text(R.id.txt_power, getResString(if (isOn) R.string.o_shut_down else R.string.o_start_up))
        text(R.id.txt_state_power, getResString(if (isOn) R.string.o_start_up else R.string.o_shut_down))
        // A mode or speed outside the dialogs' lists leaves its label as it was.
        if (mode in modes.indices) text(R.id.txt_state_mode, getResString(modes[mode]))
        if (speed in speeds.indices) text(R.id.txt_state_speed, getResString(speeds[speed]))
        // Any sweep value other than 0 shows as manual, whatever the type.
        text(R.id.img_sweep, getResString(if (sweep == 0) R.string.o_sweep_auto else R.string.o_sweep_manual))
    })

    /**
     * The device temperature label stays hidden until the first report, then stays shown.
     */
    override fun onDeviceTemp(temp: Int) = Tool_Utlis.runOnUIThread(Runnable {
        findViewById<View>(R.id.txt_device_temp).visibility = View.VISIBLE
        text(R.id.txt_device_temp, getResString(R.string.o_air_device_temp) + ":" + temp + "°C")
    })

    private fun text(id: Int, s: String) {
        findViewById<TextView>(id).text = s
    }
}
