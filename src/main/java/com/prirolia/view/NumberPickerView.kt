package com.prirolia.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** A wheel number picker whose value listener is told which picker changed. */
class NumberPickerView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    fun interface OnValueChangeListener {
        fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int)
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener) {
        setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, oldVal, newVal -> listener.onValueChange(this, oldVal, newVal) })
    }
}
