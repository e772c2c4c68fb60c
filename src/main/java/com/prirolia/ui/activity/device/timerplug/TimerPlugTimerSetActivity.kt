/*
 * Lets the user create, edit or delete one timer of a timer plug. onCreate reads a BaseBean and a
 * TimerPlugTimeBean from the intent. initView hands the bean to two tab fragments, a spot tab for
 * modes 3 and 4 and a part tab for modes 5 and 6, and shows one of them. initData then binds a
 * TimerPlugTimerModel with this activity as its listener. The fragments report mode, hour, minute
 * and duration through the callbacks into shared fields, and the save button sends those fields to
 * saveTimer. When the model reports that a save or delete succeeded, the activity hides the
 * loading dialog and closes.
 */
package com.prirolia.ui.activity.device.timerplug

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.TimerPlugTimeBean
import com.prirolia.ui.activity.device.timerplug.fragment.TimerPlugTimerPartFragment
import com.prirolia.ui.activity.device.timerplug.fragment.TimerPlugTimerPartFragment.onTimerPartListener
import com.prirolia.ui.activity.device.timerplug.fragment.TimerPlugTimerSpotFragment
import com.prirolia.ui.activity.device.timerplug.fragment.TimerPlugTimerSpotFragment.onTimerSpotListener
import com.prirolia.ui.activity.device.timerplug.model.TimerPlugTimerModel
import com.prirolia.ui.activity.device.timerplug.model.TimerPlugTimerModel.OnTimerPlugTimerSetListener
import com.prirolia.utils.Tool_Utlis

class TimerPlugTimerSetActivity : BaseActivity(), OnTimerPlugTimerSetListener, onTimerPartListener, onTimerSpotListener {

    /**
     * btn_right passes false for isSpot so that the isPart flag decides the tab inside select.
     */
    override fun onClick(v: View, id: Int) {
        if (id == R.id.btn_left) {
            select(true)
        } else if (id == R.id.btn_right) {
            select(false, true)
        } else if (id == R.id.txt_delete) {
            timerModel?.delTimer()
            Tool_Utlis.showLoading(this, getResString(R.string.o_deleteing))
        } else if (id == R.id.txt_save) {
            // Modes 5 and 6 need a duration. continueTime stays -1 until onPartContinue reports
            // one, so for example mode 5 without a duration shows a toast and nothing is saved.
            if ((mode == 5 || mode == 6) && continueTime == -1) {
                Tool_Utlis.showToast(resources.getString(R.string.o_tip_set_duration_time))
                return
            }
            timerModel?.saveTimer(h, m, mode, continueTime)
            Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
        }
    }

    // -----------------------------View--------------------------------
    private lateinit var fragmentArray: Array<Fragment?>

    /**
     * The tab that was asked for: 0 is spot and 1 is part, matching the order of fragmentArray.
     */
    private var selectIndex: Int = 0
    /**
     * The tab on screen. It starts at -1 so the first select hides nothing.
     */
    private var currentIndex: Int = -1

    private fun initView() {
        initTitle(getResString(R.string.o_timer))
        findViewById<Button>(R.id.btn_left).text = getResString(R.string.o_timerplug_time_spot)
        findViewById<Button>(R.id.btn_right).text =
            getResString(R.string.o_timerplug_time_paragraph)

        // A new timer, or an existing one whose mode is not 3 to 6, opens on the spot tab.
        var isSpot = false
        var isPart = false

        val bSpot = Bundle()
        val bPart = Bundle()

        bSpot.putSerializable("TimerPlugTimeBean", timerPlugTimeBean)
        bPart.putSerializable("TimerPlugTimeBean", timerPlugTimeBean)

        // For an existing timer, only the fragment whose tab matches the saved mode gets isModify
        // true. For example, mode 6 opens the part tab with isModify true there and false on the
        // spot tab.
        if (timerPlugTimeBean.isTimer) {
            isNew(false)
            when (timerPlugTimeBean.mode) {
                3, 4 -> {
                    isSpot = true
                    bSpot.putBoolean("isModify", true)
                    bPart.putBoolean("isModify", false)
                }
                5, 6 -> {
                    isPart = true
                    bSpot.putBoolean("isModify", false)
                    bPart.putBoolean("isModify", true)
                }
                else -> isSpot = true
            }
            findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
            findViewById<TextView>(R.id.txt_delete).visibility = View.VISIBLE
        } else {
            isNew(true)
            isSpot = true
            bSpot.putBoolean("isModify", false)
            bPart.putBoolean("isModify", false)
            findViewById<TextView>(R.id.txt_cancel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_delete).visibility = View.GONE
        }

        // The lazy getters return the same instances each time, so the arguments and listener set
        // here stay with the fragments that select adds.
        timerPlugTimerSpotFragment?.arguments = bSpot
        timerPlugTimerSpotFragment?.setOnTimerSpotListener(this)

        timerPlugTimerPartFragment?.arguments = bPart
        timerPlugTimerPartFragment?.setOnTimerPartListener(this)

        fragmentArray = arrayOf(timerPlugTimerSpotFragment, timerPlugTimerPartFragment)

        select(isSpot, isPart)
    }

    /**
     * Callers pass at most one flag as true. If both are false, selectIndex keeps its old value
     * and no transaction runs.
     */
    private fun select(isSpot: Boolean = false, isPart: Boolean = false) {
        findViewById<Button>(R.id.btn_left).isSelected = isSpot
        findViewById<Button>(R.id.btn_right).isSelected = isPart

        when {
            isSpot -> selectIndex = 0
            isPart -> selectIndex = 1
        }

        // Choosing the tab already shown does nothing. Otherwise the old tab is hidden, and the
        // new one is added the first time and shown after that, so each fragment keeps its own
        // state.
        if (currentIndex != selectIndex) {
            val ft = supportFragmentManager.beginTransaction()
            if (currentIndex != -1) {
                ft.hide(fragmentArray[currentIndex] as Fragment)
            }
            if (!(fragmentArray[selectIndex] as Fragment).isAdded) { // 先判断是否被add过
                ft.add(R.id.container, fragmentArray[selectIndex] as Fragment).commit() // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.show(fragmentArray[selectIndex] as Fragment).commit() // 隐藏当前的fragment，显示下一个
            }
            currentIndex = selectIndex
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The tabs are built again from the intent, so no fragments are restored under them.
        super.onCreate(null)
        setContentView(R.layout.activity_timerplug_time_set)

        // The as-casts throw if the extras are absent or of another type, since both lateinit
        // beans are needed by initView and initData.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        timerPlugTimeBean = intent.getSerializableExtra("TimerPlugTimeBean") as TimerPlugTimeBean

        initView()
        initData()
    }

    private fun initData() {
        timerModel?.register()
        timerModel?.setTimerPlugTimerSetListener(baseBean, timerPlugTimeBean, this)
    }

    /**
     * Hour, minute and mode are overwritten by whichever fragment last reported them, and they are
     * sent unchanged to saveTimer.
     */
    private var m: Int = 0
    private var h: Int = 0
    private var mode: Int = 0
    /**
     * -1 means no duration has been reported yet, and the save check relies on that value.
     */
    private var continueTime = -1

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData so the model stops delivering callbacks to a
        // destroyed activity.
        timerModel?.unregister()
    }


    // -----------------------------Timer功能---------------------------------
    private lateinit var baseBean: BaseBean
    private lateinit var timerPlugTimeBean: TimerPlugTimeBean

    /**
     * The getter creates the model on first access and never returns null, so the ?. calls always
     * run.
     */
    private var timerModel: TimerPlugTimerModel? = null
        get() {
            if (field == null) field = TimerPlugTimerModel()
            return field
        }
    private var timerPlugTimerSpotFragment: TimerPlugTimerSpotFragment? = null
        get() {
            if (field == null) field = TimerPlugTimerSpotFragment()
            return field
        }
    private var timerPlugTimerPartFragment: TimerPlugTimerPartFragment? = null
        get() {
            if (field == null) field = TimerPlugTimerPartFragment()
            return field
        }


    override fun onSaveSuccess() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_save_success))
        // Closing the screen is the only step after success. Failures reach no callback here, so
        // the loading dialog stays until another success arrives.
        onBackPressed()
    }

    override fun onDelSuccess() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_success))
        onBackPressed()
    }

    // ------------------------------回调---------------------------------
    override fun onSpotMode(type: Int) {
        // Both fragments write the same mode, h and m fields; each reports again when its tab is
        // shown, so the values saved come from the visible tab.
        mode = type
    }

    override fun onSpotHour(hour: Int) {
        h = hour
    }

    override fun onSpotMinute(minute: Int) {
        m = minute
    }

    override fun onPartMode(type: Int) {
        mode = type
    }

    override fun onPartHour(hour: Int) {
        h = hour
    }

    override fun onPartMinute(minute: Int) {
        m = minute
    }

    /**
     * Only the part tab reports a duration, so after switching to the spot tab a value set earlier
     * stays in continueTime.
     */
    override fun onPartContinue(time: Int) {
        continueTime = time
    }

    /**
     * Toggles the delete button and its divider together. initView sets txt_delete again right
     * after with the same value.
     */
    private fun isNew(isNew: Boolean) {
        if (isNew) {
            findViewById<TextView>(R.id.txt_delete)?.visibility = View.GONE
            findViewById<View>(R.id.view_line)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_delete)?.visibility = View.VISIBLE
            findViewById<View>(R.id.view_line)?.visibility = View.VISIBLE
        }
    }

}
