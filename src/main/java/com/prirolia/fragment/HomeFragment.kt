/*
 * Shows the user's rooms as pages in a ViewPager and the devices of the selected room in a
 * RecyclerView, sending user actions either to other activities or to MainHomeModel. The model
 * answers through the OnHomeListener callbacks at the end of the class. onActivityCreated builds
 * the views and listeners first, then registers the model, attaches this fragment as its listener
 * and calls init; onDestroy unregisters it. Room data arrives in onDatas, is copied into roomList,
 * and seletecRoom shows the device list of the room at curentIndex. Live state changes from
 * DeviceStateManage replace the matching row, found by serial number.
 */
package com.prirolia.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.room.RoomAddActivity
import com.prirolia.activities.room.RoomListActivity
import com.prirolia.adapter.HomeAdapter
import com.prirolia.adapter.HomeDeviceAdapter
import com.prirolia.happ.R
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.interfaces.CallBackListener_roombean_position
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.ui.activity.home.main.model.MainHomeModel
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.ui.activity.home.room.RoomEditActivity
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.activity.set.add.ScanCodeActivity
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.utils.DeviceStateManage
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : AutoFragment(), MainHomeModel.OnHomeListener {

    // Operation dialog from the latest long press, kept in a field so the main-account
    // verification callback can dismiss it after the action runs.
    private var dialog: DialogWithSelectOperation? = null

    private val hander = Handler()

    // Page last selected in the pager. onPageSelected writes it, seletecRoom reads it, and onDatas
    // reuses it so that a reload keeps the same room in view.
    private var curentIndex = 0
    // Row position of the device last long-pressed.
    private var curentDeviceIndex = 0

    // Created lazily by getModel, so every path in the fragment shares one model instance.
    private var model: MainHomeModel? = null
    private var homeDeviceAdapter: HomeDeviceAdapter? = null
    private var homeAdapter: HomeAdapter? = null

    // Device last tapped or long-pressed. longClickOperation and the rename result (request 105)
    // act on it, so reading it before any device was pressed throws, as it is lateinit.
    lateinit var baseBean: BaseBean
    // Labels for the long-press dialog. Their order is the index passed to longClickOperation: 0
    // adds to the common list, 1 moves, 2 renames, 3 deletes.
    val arrays: MutableList<String> = mutableListOf(Tool_Utlis.getResString(R.string.o_add_common_list),
            Tool_Utlis.getResString(R.string.o_move),
            Tool_Utlis.getResString(R.string.o_modify_name),
            Tool_Utlis.getResString(R.string.o_delete))

    // Returns the shared model, creating it on the first call.
    fun getModel(): MainHomeModel? {
        if (model == null) {
            model = MainHomeModel()
        }
        return model
    }

    // Rooms from the last onDatas call; seletecRoom indexes it by pager position.
    private var roomList: MutableList<RoomBean> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    // Views, adapters and listeners are set up before the model is registered and initialised, so
    // any data the model delivers finds them in place.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initRefresh()
        getModel()?.register()
        getModel()?.setHomeListener(R.drawable.ic_default_room_living, true, activity
                ?: Tool_Utlis.context, Tool_SharePreference.getCataLogName(), this)
        getModel()?.init()
    }

    override fun onDestroy() {
        // Pairs with the register call in onActivityCreated.
        getModel()?.unregister()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results change nothing.
        if (resultCode != Activity.RESULT_OK)
            return

        // Request 0 comes from RoomListActivity: the returned position moves the pager, and a
        // missing extra or missing intent falls back to page 0.
        if (requestCode == 0) {
            val roomPosition = data?.getIntExtra("position", 0)
            viewpager?.setCurrentItem(roomPosition ?: 0)
        }

        // Request 1 comes from RoomEditActivity: all rooms are reloaded.
        if (requestCode == 1) {
            getModel()?.init()
            return
        }

        // Request 105 is the rename screen. A missing name becomes empty. The loading indicator
        // stays until onDeviceModifyResult or onError hides it.
        if (requestCode == 105) {
            val name = data?.getStringExtra("deviceName") ?: ""
            getModel()?.modityDeviceName(baseBean, name)
            Tool_Utlis.showLoading(activity, activity?.resources?.getString(R.string.o_modifying))
        }
    }

    private fun initView() {

        homeDeviceAdapter = HomeDeviceAdapter()
        homeAdapter = HomeAdapter(activity
                ?: Tool_Utlis.context)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = homeDeviceAdapter
        viewpager.adapter = homeAdapter
        // Keeps three pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(3)
        viewpager.setPageMargin(15)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // The device list changes only once scrolling settles, using the page recorded by
                // onPageSelected. A fast swipe across several rooms therefore loads the list once,
                // not once for each page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    seletecRoom(curentIndex)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                curentIndex = position
            }
        })


        // Add-room button on a page opens RoomAddActivity, with no result expected.
        homeAdapter?.setOnAddRoomListener(object : CallBackListener_roombean_position {
            override fun callBack(view: View, room: RoomBean, position: Int) {
                startActivity(Intent(activity, RoomAddActivity::class.java))
                activity?.overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_original)
            }
        })

        // Edit button uses request 1 so a saved change reloads the rooms in onActivityResult.
        homeAdapter?.setOnEditListener(object : CallBackListener_roombean_position {
            override fun callBack(view: View, room: RoomBean, position: Int) {
                startActivityForResult(Intent(activity, RoomEditActivity::class.java).putExtra("Roombean", room), 1)
                activity?.overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_original)
            }
        })

        // Add-device button opens the scanner with OPType "none" and the room the device should go
        // into.
        homeAdapter?.setOnAddListener(object : CallBackListener_roombean_position {
            override fun callBack(view: View, room: RoomBean, position: Int) {
                startActivity(Intent(activity, ScanCodeActivity::class.java).putExtra("OPType", "none").putExtra("Roombean", room))
                activity?.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_original)
            }
        })


        homeDeviceAdapter?.setOnItemListener(object : CallBackListener_basebean_position {
            // Tap: the device is remembered, then DeviceIntentUtil opens its screen. When the
            // fragment has no activity, the application context is cast to Activity.
            override fun callBack(view: View, bean: BaseBean, position: Int) {
                baseBean = bean

                //直连设备判断是否同一wifi
                if (bean.type == 254 && bean.isOnline.not()){
                    // An offline device of type 254 only shows this toast and is not opened.
                    Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_device_identical_wifi_can_be_controlled))
                    return
                }
                DeviceIntentUtil.jump(activity ?: Tool_Utlis.context as Activity, bean)
            }
        })

        homeDeviceAdapter?.setOnItemLongListener(object : CallBackListener_basebean_position {
            // Long press: the device and its row are remembered, then the arrays options are
            // offered.
            override fun callBack(view: View, bean: BaseBean, position: Int) {
                baseBean = bean
                curentDeviceIndex = position
                dialog = DialogWithSelectOperation(activity as Context, resources.getString(R.string.o_selection_operation), arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(value: String, which: Int) {
                        //公共账户检测
                        val verificationCodeAccount = OverLayerVerificationCode.getVerificationCodeAccount()
                        // Collects entries of the verification-code account list that equal the
                        // signed-in user name; only whether the list is empty is used.
                        val identicalAccountList: MutableList<String> = arrayListOf()
                        for (item: String in verificationCodeAccount) {
                            if (item == Tool_SharePreference.getUserName()) {
                                identicalAccountList.add(item)
                            }
                        }
                        // When the user name is in that list and the platform suffix and host
                        // equal these fixed values, every option except 0 needs main-account
                        // verification first. Option 0, and every other case, runs at once.
                        if (identicalAccountList.isNotEmpty() && ConfigPlatfrom.suffix == "20000" && ConfigPlatfrom.host == "203.0.113.54") {
                            if (which != 0) {
                                val verification = DialogWithMainAccountVerification(activity!!)
                                verification.show()
                                verification.setListener(object : DialogWithMainAccountVerification.CallbackListener {
                                    // After verification succeeds, the action runs and then both
                                    // dialogs close.
                                    override fun onCallback() {
                                        longClickOperation(which)
                                        dialog?.dismiss()
                                        verification.dismiss()
                                    }
                                })
                            } else {
                                longClickOperation(which)
                            }
                        } else {
                            longClickOperation(which)
                        }
                    }
                })
                dialog?.show()
                dialog?.setCancelable(true)
            }
        })

        txt_refresh.setOnClickListener(object : View.OnClickListener {
            // Shows loading and asks for the room list; onDatas or onError hides it.
            override fun onClick(v: View?) {
                Tool_Utlis.showLoading(activity, activity?.resources?.getString(R.string.o_loading))
                getModel()?.getRoomList()
            }
        })

        img_room_list.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opened with request 0 so the chosen room comes back to onActivityResult.
                startActivityForResult(Intent(activity, RoomListActivity::class.java), 0)
                activity?.overridePendingTransition(R.anim.anim_in_from_left, R.anim.anim_original)
            }
        })
    }

    // position is the index chosen in the operation dialog; values outside 0 to 3 do nothing.
    internal fun longClickOperation(position: Int) {
        when (position) {
            0 -> {
                // Answered by onCommonAddResult, or by onError with code 620.
                getModel()?.addCommon(baseBean.sn)
            }
            1 -> {
                // Opened without a request code, so this fragment gets no result back.
                startActivity(Intent(context, DeviceMoveToRoomActivity::class.java).putExtra("BaseBean", baseBean))
            }
            2 -> {
                // Rename screen opens with request 105 and the current name filled in.
                startActivityForResult(Intent(context, EditActivity::class.java).putExtra("type", 105).putExtra("deviceName", baseBean?.name), 105)
            }
            3 -> {
                // Delete first asks for confirmation. Only result 1 sends the delete and shows
                // loading, which onDeviceDeleteResult or onError later hides.
                val dialogWithTip = DialogWithTip(activity!!)
                dialogWithTip.show()
                dialogWithTip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_device))
                dialogWithTip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(result: Int) {
                        if (result == 1) {
                            getModel()?.deleteDevice(baseBean.sn)
                            Tool_Utlis.showLoading(activity, activity?.resources?.getString(R.string.o_deleteing))
                        }
                    }
                })
            }
        }
    }

    private fun initRefresh() {
        // refreshes the device whose state changed in the current list
        DeviceStateManage.setDeviceStateListener(object : DeviceStateManage.StateRefreshListener {
            override fun stateRefresh(bean: BaseBean) {
                Tool_Utlis.runOnUIThread(Runnable {
                    // Redraws the row of the device that reported, with the state it reported.
                    val index = homeDeviceAdapter?.datas?.indexOfFirst { it.sn == bean.sn } ?: -1
                    // A device not in the shown list (index -1), for example one in another room,
                    // is ignored.
                    if (index >= 0) {
                        homeDeviceAdapter?.datas?.set(index, bean)
                        homeDeviceAdapter?.notifyItemChanged(index)
                    }
                })
            }
        })
    }

    // Runs on the UI thread. It moves the pager, then shows that room's devices. A position past
    // the end of roomList only moves the pager. A room with a null deviceList leaves the previous
    // rows shown.
    private fun seletecRoom(position: Int) {
        Tool_Utlis.runOnUIThread(object : Runnable {
            override fun run() {
                curentIndex = position
                viewpager?.setCurrentItem(position)

                if (roomList.size > position) {
                    val datas = roomList[position].deviceList ?: return
                    homeDeviceAdapter?.setDatas(datas)
                }
            }
        })
    }

    // roomList is replaced on the calling thread, and the views are updated on the UI thread. The
    // adapter is set again so the pager rebuilds its pages. seletecRoom then restores curentIndex.
    // If the view is already gone (viewpager null), only roomList changes.
    override fun onDatas(datas: MutableList<RoomBean>, btmList: MutableList<Bitmap?>) {
        roomList.clear()
        roomList.addAll(datas)

        Tool_Utlis.runOnUIThread(object : Runnable {
            override fun run() {
                Tool_Utlis.hideLoading(activity)
                if (viewpager != null) {
                    homeAdapter?.setDatas(datas, btmList, R.drawable.ic_default_room_living)
                    viewpager.adapter = homeAdapter

                    seletecRoom(curentIndex)
                }
            }
        })
    }

    override fun onRoomDeleteResult() {
        Tool_Utlis.hideLoading(activity)
        // Steps back one page so that the next onDatas selects a page that still exists. Page 0
        // stays at 0.
        if (curentIndex > 0) {
            curentIndex--
        }
    }

    override fun onRoomAddResult() {
        Tool_Utlis.hideLoading(activity)
    }

    // Every result callback first hides the loading indicator started by the request.
    override fun onCommonAddResult() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity!!.resources.getString(R.string.o_tip_add_success))
    }

    override fun onDeviceDeleteResult() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity?.resources?.getString(R.string.o_tip_delete_success))
    }

    override fun onDeviceAddResult() {
        Tool_Utlis.hideLoading(activity)
    }

    override fun onDeviceModifyResult() {
        Tool_Utlis.hideLoading(activity)
        Tool_Utlis.showToast(activity!!.resources.getString(R.string.o_tip_modify_success))
    }

    // Codes 107, 606 and 620 each show their own toast; any other code only hides the loading
    // indicator.
    override fun onError(error: Int) {
        Tool_Utlis.hideLoading(activity)
        when (error) {
            107 -> Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_no_existence))
            606 -> Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_fail))
            620 -> Tool_Utlis.showToast(resources.getString(R.string.o_tip_device_added_common))
        }
    }
}
