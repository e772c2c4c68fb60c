/*
 * Screen showing one device's details, taken from the BaseBean passed in the launching Intent.
 * Icon, name, SN and room are filled in at once. The gateway section is decided on a pooled
 * background thread that reads the current user's stored devices, then updated on the UI thread.
 * Tapping the room row opens DeviceMoveToRoomActivity with the same bean.
 */
package com.prirolia.ui.activity.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class DeviceInfoActivity : BaseActivity() {

    private lateinit var baseBean : BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)
        // The launching Intent must carry a serializable BaseBean under the "BaseBean" key; if the
        // extra is missing, the cast throws and the screen fails to open.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_device_info))
        findViewById<ImageView>(R.id.img_icon).setImageResource(DeviceIconUtil.icon(baseBean.sn, baseBean.type,baseBean.subtype))
        findViewById<TextView>(R.id.txt_name).text = baseBean.name
        findViewById<TextView>(R.id.txt_sn).text = "SN:" + baseBean.sn
        findViewById<TextView>(R.id.txt_room_name).text = baseBean.place
        //网关信息
        Tool_ThreadPool.getCachedThreadPool().execute(object : Runnable{
            override fun run() {
                var allBeans = ArrayList<BaseBean>()
                // Copies every device stored for the saved user name; this database read runs off
                // the UI thread.
                allBeans.addAll(PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()))
                val baseList = ArrayList<BaseBean>()
                allBeans.forEach {
                    // Collects devices whose sn equals this bean's pid.
                    if(it.sn == baseBean.pid)
                    {
                        baseList.add(it)
                    }
                }
                // The gateway section is shown only when exactly one device matches; zero or
                // several matches hide it.
                if(baseList.size == 1)
                {
                    Tool_Utlis.runOnUIThread(object :Runnable{
                        override fun run() {
                            // A bean flagged isIscenter never gets a gateway section.
                            if(baseBean.isIscenter)
                            {
                                findViewById<View>(R.id.layout_gateway_info).visibility = View.GONE
                                return
                            }
                            if(baseBean.type == 1)
                            {
                                // For type 1, an SN starting with "00" hides the section;
                                // substring(0,2) needs an SN of at least two characters.
                                if(baseBean.sn.substring(0,2) == "00")
                                {
                                    findViewById<View>(R.id.layout_gateway_info).visibility = View.GONE
                                    return
                                }
                            }
                            // These listed types also hide it, checked only after the two cases
                            // above.
                            if(baseBean.type == 9 || baseBean.type == 14 || baseBean.type==32 || baseBean.type == 254 ||baseBean.type == 255)
                            {
                                findViewById<View>(R.id.layout_gateway_info).visibility = View.GONE
                                return
                            }
                            // Otherwise the single match's name and SN fill the gateway fields.
                            findViewById<TextView>(R.id.txt_center_name).text = baseList[0].name
                            findViewById<TextView>(R.id.txt_center_sn).text = baseList[0].sn
                            findViewById<View>(R.id.layout_gateway_info).visibility = View.VISIBLE
                        }
                    })
                }
                else
                {
                    Tool_Utlis.runOnUIThread(object : Runnable{
                        override fun run() {
                            findViewById<View>(R.id.layout_gateway_info).visibility = View.GONE
                        }
                    })
                }
            }
        })
    }

    /**
     * Only the room row is handled, and other ids do nothing. The current bean is passed on under
     * the same "BaseBean" key.
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.layout_room -> {
                val intent = Intent(this@DeviceInfoActivity, DeviceMoveToRoomActivity::class.java)
                startActivity(intent.putExtra("BaseBean", baseBean))
            }
        }
    }

}
