/*
 * Shows two pickers preset to the given hour and minute; cancel just closes, while confirm reports
 * the picked values and then closes.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import com.prirolia.happ.R
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.screen.AutoDialog

/**
 * 时分选择：确定时回调所选的时(0-23)和分(0-59)
 */
class DialogWithSelectHourMinute(context: Context, private val hour: Int, private val minute: Int,
                                 private val listener: SimpleOnTimeListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * Set in onCreate, which runs before any click can reach onClick.
     */
    private var picker_hour: NumberPicker? = null
    private var picker_minute: NumberPicker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_hour_minute)
        // These ranges keep the reported values within clock time, 0 to 23 and 0 to 59.
        picker_hour = findViewById<NumberPicker>(R.id.picker_hour).apply { minValue = 0; maxValue = 23; value = hour }
        picker_minute = findViewById<NumberPicker>(R.id.picker_minute).apply { minValue = 0; maxValue = 59; value = minute }
        findViewById<View>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<View>(R.id.txt_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any view other than confirm, cancel included, closes without calling back.
        if (v?.id == R.id.txt_confirm) listener.callBack(picker_hour!!.value, picker_minute!!.value)
        dismiss()
    }
}
