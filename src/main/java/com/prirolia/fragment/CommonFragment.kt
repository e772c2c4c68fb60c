/*
 * Shows the user's common-device list in a pull-to-refresh RecyclerView filled by a
 * MainCommonModel, which reports back through the OnCommonListener callbacks onDatas,
 * onDeleteResult and onModityResult. The fragment registers with the model and installs a
 * device-state listener once its activity exists, and undoes both in onDestroy. Tapping an item
 * opens the device through DeviceIntentUtil, and long-pressing offers rename or remove. Rename may
 * first require main-account verification and returns through EditActivity and onActivityResult. A
 * sort mode lets items be dragged through ItemTouchHelper, swapping entries in normalList, and the
 * save button sends that reordered list to the model.
 */
package com.prirolia.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.prirolia.ConfigPlatfrom
import com.prirolia.adapter.CommonAdapter
import com.prirolia.happ.R
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.NormalBean
import com.prirolia.ui.activity.home.main.model.MainCommonModel
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.utils.DeviceStateManage
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.utils.Tool_Utlis.getResString
import com.prirolia.utils.Tool_Utlis.runOnUIThread
import com.prirolia.utils.Tool_Utlis.showToast
import com.prirolia.view.recyclerviewItemTouch.RecyclerViewItemTouchCallBack
import com.prirolia.view.recyclerviewItemTouch.onStartDragListener

import kotlinx.android.synthetic.main.fragment_common.*

import java.util.Collections

class CommonFragment : AutoFragment(), MainCommonModel.OnCommonListener, onStartDragListener {

    private val hander = Handler()

    private var model: MainCommonModel? = null
    /**
     * Labels for the long-press dialog; index 0 maps to the rename branch and index 1 to the
     * remove branch in its callback, so their order must match that when.
     */
    val arrays = mutableListOf(getResString(R.string.o_modify_name),getResString(R.string.o_remove_common_list))
    private var adapter: CommonAdapter? = null
    private var itemtouchhlper: ItemTouchHelper? = null
    /**
     * Set on entering sort mode and on every drag swap, and cleared on save; while true,
     * device-state events do not reload the list.
     */
    private var isSort: Boolean = false
    /**
     * Holds the list last delivered by onDatas; drags reorder this same list through onSort, and
     * it is what save passes to the model.
     */
    private var normalList: MutableList<NormalBean> = mutableListOf()
    /**
     * Item chosen by the last tap or long press, kept so onActivityResult can rename it after
     * EditActivity returns.
     */
    internal var baseBean: BaseBean? = null
    internal var position: Int? = null

    /**
     * Creates the model lazily on first use, so register, setCommonListener, unregister and every
     * action all reach the same instance.
     */
    private fun getModel(): MainCommonModel? {
        model =  model ?: MainCommonModel()
        return model
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_common, container, false)
    }

    /**
     * Views and adapter are built before the model registers and gets this listener, so an early
     * onDatas finds the adapter already in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        getModel()?.register()
        getModel()?.setCommonListener(this)
        initRefresh()
    }

    /**
     * Clears the listener installed by initRefresh so device-state events no longer reach this
     * fragment after it is destroyed.
     */
    override fun onDestroy() {
        getModel()?.unregister()
        DeviceStateManage.setNormalStateListener(null)
        super.onDestroy()
    }

    private fun initView() {
        adapter = CommonAdapter(this)
        // Entering sort mode disables pull-to-refresh so a reload cannot replace the list while
        // items are being dragged.
        txt_sort.setOnClickListener {
            txt_save.visibility = View.VISIBLE
            txt_sort.visibility = View.GONE
            swipeRefreshLayout.isEnabled = false
            adapter?.sort(true)
            isSort = true
        }
        txt_save.setOnClickListener {
            txt_save.visibility = View.GONE
            txt_sort.visibility = View.VISIBLE
            swipeRefreshLayout.isEnabled = true
            adapter?.sort(false)
            // With an empty list there is nothing to save, so only the sort flag is reset.
            if (normalList.size == 0) {
                isSort = false
                return@setOnClickListener
            }
            // isSort is already true from the sort button, so with a non-empty list this save runs
            // even when no item was moved.
            if (isSort) {
                getModel()?.save(normalList as ArrayList<NormalBean>)
            }
            isSort = false
        }
        swipeRefreshLayout.setOnRefreshListener { getModel()?.refresh() }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // The adapter was built with this fragment, which implements onStartDragListener;
        // onStarDrag passes a view holder to this helper to begin a drag.
        itemtouchhlper = ItemTouchHelper(RecyclerViewItemTouchCallBack(adapter))
        itemtouchhlper?.attachToRecyclerView(recyclerView)

        adapter?.setOnItemListener(object : CallBackListener_basebean_position {
            override fun callBack(view: View, baseBean: BaseBean, position: Int) {
                this@CommonFragment.baseBean = baseBean
                // Only type 254 items are blocked when offline, showing a toast instead of
                // navigating; every other type opens regardless of online state.
                if (baseBean.type == 254) {
                    if (!baseBean.isOnline) {
                        showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_device_identical_wifi_can_be_controlled))
                        return
                    }
                }
                DeviceIntentUtil.jump(activity!!, baseBean)
            }
        })

        adapter?.setOnItemLongListener(object : CallBackListener_basebean_position {
            override fun callBack(view: View, bean: BaseBean, itemPosition: Int) {
                baseBean = bean
                position = itemPosition
                // Option 0 runs the rename through verificationCode with request code 105; option
                // 1 asks for confirmation before deleting by serial number at this item's
                // position.
                val dialog = DialogWithSelectOperation(activity!!,
                        resources.getString(R.string.o_selection_operation),
                        arrays,
                        object : SimpleOnCallBackListener() {
                            override fun callBack(content: String, which: Int) {
                                when (which) {
                                    0 -> verificationCode{
                                        startActivityForResult(Intent(context, EditActivity::class.java).putExtra("type", 105).putExtra("deviceName", baseBean?.name), 105)
                                    }
                                    1 -> {
                                        val tip = DialogWithTip(activity!!)
                                        tip.show()
                                        tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_common))
                                        tip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel),
                                                Tool_Utlis.context.resources.getString(R.string.o_confirm),
                                                object : SimpleOnCallBackListener() {
                                                    override fun callBack(type: Int) {
                                                        // Only a callback value of 1 deletes; any other
                                                        // value leaves the item untouched.
                                                        if (type == 1) {
                                                            getModel()?.delete(baseBean?.sn, itemPosition)
                                                        }
                                                    }
                                                })
                                    }
                                }
                            }
                        })
                dialog.show()
                dialog.setCancelable(true)
            }
        })
    }
    /**
     * 验证主账号
     */
    internal fun verificationCode(function: () -> Unit) {
        //账号在验证列表中且连接的是 20000 端口的服务器时，需要先验证主账号
        val accountVerificationCode: MutableList<String> = OverLayerVerificationCode.getVerificationCodeAccount()
        // Keeps entries equal to the stored user name, so a non-empty result means the current
        // user is in the verification list.
        val verificationCodeAccount = accountVerificationCode.filter { it.equals(Tool_SharePreference.getUserName()) }
        // All three conditions must hold to show the dialog; for example, a listed user on a
        // different port suffix runs the action at once.
        if (verificationCodeAccount.size > 0 && "20000".equals(ConfigPlatfrom.suffix) && "203.0.113.10".equals(ConfigPlatfrom.host)) {  //如果用户名存在
            val dialog = DialogWithMainAccountVerification(activity!!)
            dialog.show()
            dialog.setListener(object : DialogWithMainAccountVerification.CallbackListener {
                // The action runs only when the dialog reports success through this callback, and
                // the dialog is then closed.
                override fun onCallback() {
                    function.invoke()
                    dialog.dismiss()
                }
            })
        } else {
            function.invoke()
        }
    }

    private fun initRefresh() {
        // Device state changes trigger a reload of the common list, except while sorting, where the
        // reload would drop the drag order.
        DeviceStateManage.setNormalStateListener(object : DeviceStateManage.StateRefreshListener {
            override fun onRefresh() {
                if (!isSort) getModel()?.refresh()
            }
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed edits are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // 105 is the request code used for rename; a missing "deviceName" extra becomes an empty
        // string, and a loading indicator is shown while the model applies it.
        if (requestCode == 105) {
            getModel()?.modityDeviceName(baseBean, data?.getStringExtra("deviceName")?:"")
            Tool_Utlis.showLoading(context, resources.getString(R.string.o_modifying))
            return
        }
    }
    override fun onStarDrag(viewHolder: RecyclerView.ViewHolder?) {
        itemtouchhlper?.startDrag(viewHolder)
    }

    /**
     * Each drag step swaps the two positions in normalList; moving an item from 0 to 1 swaps
     * entries 0 and 1, keeping the list in step with the adapter.
     */
    override fun onSort( fromPosition: Int,  toPosition: Int) {
        Collections.swap(normalList, fromPosition, toPosition)
        isSort = true
    }

    /**
     * normalList is replaced directly, but view changes run on the UI thread; an empty list shows
     * the placeholder layout and gives the adapter a new empty list.
     */
    override fun onDatas(datas: ArrayList<NormalBean>) {
        normalList = datas
        runOnUIThread {
            swipeRefreshLayout?.isRefreshing = false
            if (datas.size == 0) {
                adapter?.datas = arrayListOf()
                layout_no_common?.visibility =  View.VISIBLE
                recyclerView?.visibility = View.GONE
            } else {
                adapter?.datas = datas
                layout_no_common?.visibility =  View.GONE
                recyclerView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stops the refresh spinner and confirms the deletion with a toast.
     */
    override fun onDeleteResult() {
        swipeRefreshLayout?.isRefreshing = false
        showToast(resources.getString(R.string.o_tip_delete_success))
    }

    /**
     * Stops the refresh spinner and confirms the rename or save with a toast.
     */
    override fun onModityResult() {
        swipeRefreshLayout?.isRefreshing = false
        showToast(resources.getString(R.string.o_tip_save_success))
    }
}
