/*
 * Shows one picker with a title and a unit label; cancel closes, and confirm reports the picked
 * value and closes.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.prirolia.happ.R
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoDialog

/**
 * 数值选择：确定时回调所选的数值(min..max)，不是序号
 */
class DialogWithSelectNumber(context: Context, private val title: String, private val displayedValues: Array<String>,
                             private val min: Int, private val max: Int, private val current: Int, private val unit: String,
                             private val listener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var picker: NumberPicker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_number)
        findViewById<TextView>(R.id.txt_title).text = title
        findViewById<TextView>(R.id.txt_unit).text = unit
        // displayedValues holds one text per value from min to max
        picker = findViewById<NumberPicker>(R.id.picker_number).apply {
            // Example: min 1, max 3 and texts low, middle, high show middle for value 2, and
            // picking it calls back 2, not 1.
            this.displayedValues = this@DialogWithSelectNumber.displayedValues
            minValue = min
            maxValue = max
            // current is a value in min..max too, not an index into displayedValues.
            value = current
        }
        findViewById<View>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<View>(R.id.txt_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only confirm calls back; every click dismisses.
        if (v?.id == R.id.txt_confirm) listener.callBack(picker!!.value)
        dismiss()
    }
}
