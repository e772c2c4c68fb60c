package com.prirolia.adapter

import android.widget.CompoundButton
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DevicePowerUtil

/** The quick switch of a device row: switches the device it was built for. */
class CheckedChangeListener(private val bean: BaseBean) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        DevicePowerUtil.control(bean, isChecked)
    }
}
