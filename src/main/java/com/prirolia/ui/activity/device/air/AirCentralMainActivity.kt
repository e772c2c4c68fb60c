/*
 * Shows and controls one central air-conditioning unit passed in as a serialized BaseBean. On
 * creation it registers an AirCenterModel and listens to it; the model reports temperature limits
 * through onType, live readings through onState and a toast request through onIsClose, and is
 * unregistered in onDestroy. Clicks on power, temperature, speed and mode send commands through
 * the same model, with speed and mode picked in dialogs whose type depends on the bean's concrete
 * class. The set-point in temp starts from the device's first reported value and is then changed
 * only by the plus and minus buttons.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.AirCentralCorondeBean
import com.prirolia.sdk.bean.device.AirCentralHotelBean
import com.prirolia.sdk.bean.device.AirCentralPanasonicBean
import com.prirolia.sdk.bean.device.AirCentralZHBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.model.AirCenterModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.utils.Tool_Utlis

class AirCentralMainActivity : BaseActivity(), AirCenterModel.OnCurrentStateListener {

    private var airCenterModel: AirCenterModel? = null

    /**
     * Creates the model on first use, so every caller in this activity shares one instance.
     */
    private fun getAirCenterModel(): AirCenterModel? {
        if (airCenterModel == null) {
            airCenterModel = AirCenterModel()
        }

        return airCenterModel
    }

    /**
     * Must be in the launching intent under the key BaseBean; a missing extra makes the cast in
     * onCreate throw.
     */
    private lateinit var baseBean: BaseBean

    /**
     * Local set-point sent with each temperature command; 25 holds only until the first onState
     * report replaces it.
     */
    private var temp = 25

    /**
     * Default limits, used until onType supplies the device's range.
     */
    private var minTemp = 16

    private var maxTemp = 30

    /**
     * True until the first onState call, which is the only one that copies the device set-point
     * into temp.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aircentral_main)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()

        initData()
    }

    private fun initView() {
        val name = baseBean.name
        initTitle(name)
        initTxt(getResString(R.string.o_device_info))
    }

    private fun initData() {
        // Registration comes before the listener is attached for baseBean; onDestroy undoes it
        // before the activity is torn down.
        getAirCenterModel()?.register()
        getAirCenterModel()?.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        getAirCenterModel()?.unregister()

        super.onDestroy()
    }

    override fun onClick(v: View, vId: Int) {
        when (vId) {
            R.id.txt -> {
                val intent = Intent(this@AirCentralMainActivity, DeviceInfoActivity::class.java)
                // Passes the model's current data when it has any, otherwise the bean this screen
                // was opened with.
                startActivity(intent.putExtra("BaseBean", getAirCenterModel()?.getBaseData() ?: baseBean))
            }
            R.id.txt_power -> getAirCenterModel()?.power()
            R.id.img_temp_plus -> {
                // At the upper limit the press returns without sending a command or refreshing the
                // buttons; for example, with maxTemp 30, a press at 29 sends 30 and the next press
                // does nothing.
                if (temp >= maxTemp) {
                    return
                } else {
                    temp++
                }

                getAirCenterModel()?.temp(temp)
                updateSetTempEnabled()
            }
            R.id.img_temp_reduce -> {
                // A value at or below minTemp is set back to minTemp instead of being
                // decremented.
                if (temp <= minTemp) {
                    temp = minTemp
                } else {
                    temp--
                }

                // Unlike the plus branch, this branch still sends a command at the limit, carrying
                // minTemp.
                getAirCenterModel()?.temp(temp)
                updateSetTempEnabled()
            }
            R.id.img_speed -> {
                // Dialog type depends on the air conditioner brand
                var type = 0
                // Any other bean class keeps type 0, the same as Panasonic.
                if (baseBean is AirCentralPanasonicBean) {
                    type = 0
                } else if (baseBean is AirCentralCorondeBean) {
                    type = 2
                } else if (baseBean is AirCentralHotelBean) {
                    type = 3
                } else if (baseBean is AirCentralZHBean) {
                    type = 4
                }
                val speed = DialogWithOperationAirSpeed(this, type, object : SimpleOnCallBackListener() {
                    override fun callBack(value: Int) {
                        // Dialog values are one-based: 1 to 4 become speeds 0 to 3, and any other
                        // value sends nothing.
                        when (value) {
                            1 -> getAirCenterModel()?.speed(0)
                            2 -> getAirCenterModel()?.speed(1)
                            3 -> getAirCenterModel()?.speed(2)
                            4 -> getAirCenterModel()?.speed(3)
                        }
                    }

                })

                speed.show()
                speed.setCancelable(true)
            }
            R.id.img_model -> {
                var type = 0
                if (baseBean is AirCentralPanasonicBean) {
                    type = 0
                } else if (baseBean is AirCentralCorondeBean) {
                    type = 2
                } else if (baseBean is AirCentralHotelBean) {
                    type = 3
                } else if (baseBean is AirCentralZHBean) {
                    type = 4
                }

                val mode = DialogWithOperationAirMode(this, type, object : SimpleOnCallBackListener() {
                    override fun callBack(value: Int) {
                        // Dialog values 1 to 5 become modes 0 to 4; any other value sends nothing.
                        when (value) {
                            1 -> getAirCenterModel()?.mode(0)
                            2 -> getAirCenterModel()?.mode(1)
                            3 -> getAirCenterModel()?.mode(2)
                            4 -> getAirCenterModel()?.mode(3)
                            5 -> getAirCenterModel()?.mode(4)
                        }
                    }

                })

                mode.show()
                mode.setCancelable(true)
            }
            R.id.img_timer -> {
                val intent = Intent(this@AirCentralMainActivity, TimerActivity::class.java)
                startActivity(intent.putExtra("BaseBean", getAirCenterModel()?.getBaseData() ?: baseBean))
            }
        }
    }

    private fun updateSetTempEnabled() {
        // Each button is disabled only on exact equality with its limit, so a limit changed by
        // onType is reflected only at the next press.
        findViewById<ImageView>(R.id.img_temp_plus).setEnabled(temp != maxTemp)
        findViewById<ImageView>(R.id.img_temp_reduce).isEnabled = temp != minTemp
        findViewById<TextView>(R.id.txt_set_temp).setText(temp.toString())
    }

    override fun onType(min: Int, max: Int) {
        // Only stores the limits; the button states and temp are not adjusted here.
        minTemp = min
        maxTemp = max
    }

    override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int) {
        // Later reports leave temp and the set-point text alone, so device readings do not
        // overwrite a value the user is adjusting.
        if (isFirst) {
            this.temp = temp
            findViewById<TextView>(R.id.txt_set_temp).setText(temp.toString())
            isFirst = false
        }

        // Here temp is the parameter, meaning the device-reported set-point, not the field.
        findViewById<TextView>(R.id.txt_state_temp).setText(temp.toString())
        findViewById<TextView>(R.id.txt_state_room_temp).setText(getResString(R.string.o_aircenter_room_temp) + ":" + roomTemp + "°C")
        // When the unit is on, the numeric temperature is shown; when it is off, an image replaces
        // it and the power button switches to the start-up label.
        if (isOn) {
            findViewById<TextView>(R.id.txt_state_temp).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_state_temp).visibility = View.GONE
            findViewById<TextView>(R.id.txt_power).isSelected = true
            findViewById<TextView>(R.id.txt_power).text = getResString(R.string.o_shut_down)
            findViewById<TextView>(R.id.txt_state_power).setText(getResString(R.string.o_start_up))
        } else {
            findViewById<TextView>(R.id.txt_state_temp).visibility = View.GONE
            findViewById<ImageView>(R.id.img_state_temp).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_power).isSelected = false
            findViewById<TextView>(R.id.txt_power).text = getResString(R.string.o_start_up)
            findViewById<TextView>(R.id.txt_state_power).setText(getResString(R.string.o_shut_down))
        }
        // Modes 0 to 4 use the same numbering the mode dialog sends; any other value leaves the
        // previous label in place.
        when (mode) {
            0 -> findViewById<TextView>(R.id.txt_state_mode).setText(getResString(R.string.o_auto))
            1 -> findViewById<TextView>(R.id.txt_state_mode).setText(getResString(R.string.o_cold))
            2 -> findViewById<TextView>(R.id.txt_state_mode).setText(getResString(R.string.o_arefaction))
            3 -> findViewById<TextView>(R.id.txt_state_mode).setText(getResString(R.string.o_airsupply))
            4 -> findViewById<TextView>(R.id.txt_state_mode).setText(getResString(R.string.o_heat))
        }
        // Speeds 0 to 3 pick the auto, low, middle and high labels; any other value keeps the old
        // text.
        when (speed) {
            0 -> findViewById<TextView>(R.id.txt_state_speed).setText(getResString(R.string.o_auto))
            1 -> findViewById<TextView>(R.id.txt_state_speed).setText(getResString(R.string.o_low))
            2 -> findViewById<TextView>(R.id.txt_state_speed).setText(getResString(R.string.o_middle))
            3 -> findViewById<TextView>(R.id.txt_state_speed).setText(getResString(R.string.o_high))
        }
    }

    override fun onIsClose() {
        // Only shows a toast, whose message asks the user to turn the air conditioner on.
        Tool_Utlis.showToast(getResString(R.string.o_tip_please_turn_on_the_air))
    }
}
