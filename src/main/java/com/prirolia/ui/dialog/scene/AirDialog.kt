/*
 * Holds the air conditioner's power, temperature, mode, speed and sweep in fields, starting from
 * defaults for a new action or from the bean's state when editing. Each button changes one field
 * and redraws through refresh; nothing is reported until confirm passes all five values to the
 * listener. Mode and speed are indices into the companion's name arrays.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.happ.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean

/**
 * 情景中空调的动作：开关、温度、模式、风速、风向，确定时回调
 */
class AirDialog(context: Context,
                private var isNew: Boolean,
                private var baseBean: BaseBean,
                private val listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * Public in the companion; index equals value, so mode 1 names o_cold and speed 3 names
     * o_high.
     */
    companion object {
        /** The names of a split air conditioner's modes and speeds, by value. */
        val modes = intArrayOf(R.string.o_auto, R.string.o_cold, R.string.o_arefaction, R.string.o_airsupply, R.string.o_heat)
        val speeds = intArrayOf(R.string.o_auto, R.string.o_low, R.string.o_middle, R.string.o_high)
    }

    private val sweeps = intArrayOf(R.string.o_auto, R.string.dialog_air_manual)

    // 默认：开机 26°C 自动模式 自动风速 自动风向
    private var isOn = true
    private var temp = 26
    private var mode = 0
    private var speed = 0
    // 0 auto direction, 1 manual
    private var sweep = 0
    // Types 5 and 10 go up to 32, type 42 to 30
    private val maxTemp = if (baseBean.type == 42) 30 else 32

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_air)
        window!!.attributes.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        findViewById<TextView>(R.id.txt_title).text = baseBean.name
        for (id in intArrayOf(R.id.txt_power, R.id.txt_temp_reduce, R.id.txt_temp_plus, R.id.txt_mode, R.id.txt_speed,
                R.id.txt_sweep, R.id.txt_cancel, R.id.txt_confirm)) findViewById<View>(id).setOnClickListener(this)
        // A new action keeps the defaults above.
        if (!isNew) readState()
        refresh()
    }

    /**
     * 读取设备当前状态
     */
    private fun readState() {
        // Copied to a local val so the is checks can smart-cast, since baseBean is a var; other
        // bean types match no branch and keep the defaults.
        val b = baseBean
        when (b) {
            is Air5Bean -> {
                isOn = b.isOn; temp = b.temp; mode = b.mode; speed = b.speed
                // Auto only when adirect is positive and mdirect is 0: adirect 1 with mdirect 0
                // gives 0, while adirect 1 with mdirect 2 gives 1.
                sweep = if (b.adirect > 0 && b.mdirect == 0) 0 else 1
            }
            is AirABean -> {
                isOn = b.isOn; temp = b.temp; mode = b.mode; speed = b.speed
                sweep = if (b.adirect > 0 && b.mdirect == 0) 0 else 1
            }
            is Air2ABean -> {
                isOn = b.isOn; temp = b.temp; mode = b.mode; speed = b.speed; sweep = b.sweep
            }
        }
        // Example: a reported 35 on type 42 becomes 30, and a reported 10 becomes 16.
        temp = temp.coerceIn(16, maxTemp)
    }

    private fun refresh() {
        findViewById<TextView>(R.id.txt_power).apply {
            isSelected = isOn
            setText(if (isOn) R.string.o_start_up else R.string.o_shut_down)
        }
        findViewById<TextView>(R.id.txt_temp).text = "$temp°C"
        // coerceIn only guards the lookup: a mode of 7 shows modes[4], and the next mode tap gives
        // (7 + 1) % 5 = 3.
        findViewById<TextView>(R.id.txt_mode).setText(modes[mode.coerceIn(0, modes.size - 1)])
        findViewById<TextView>(R.id.txt_speed).setText(speeds[speed.coerceIn(0, speeds.size - 1)])
        findViewById<TextView>(R.id.txt_sweep).setText(sweeps[if (sweep == 0) 0 else 1])
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_power -> isOn = !isOn
            // Steps stay within 16 to maxTemp; a tap at either bound changes nothing.
            R.id.txt_temp_reduce -> if (temp > 16) temp--
            R.id.txt_temp_plus -> if (temp < maxTemp) temp++
            R.id.txt_mode -> mode = (mode + 1) % modes.size
            // Cycles round, so speed 3 goes back to 0.
            R.id.txt_speed -> speed = (speed + 1) % speeds.size
            R.id.txt_sweep -> sweep = if (sweep == 0) 1 else 0
            // Returns before refresh, since the dialog is gone.
            R.id.txt_cancel -> {
                dismiss()
                return
            }
            R.id.txt_confirm -> {
                // Only confirm reports the choice
                listener.callBack(isOn, temp, mode, speed, sweep)
                dismiss()
                return
            }
        }
        refresh()
    }

    interface OnCallBackListener {
        fun callBack(isOn: Boolean, temp: Int, mode: Int, speed: Int, sweep: Int)
    }
}
