/*
 * Shows the user's scenes in a swipe-to-refresh list and lets the user open, edit, delete, add,
 * reorder and switch them, all through a lazily created MainSceneModel. The model is registered
 * with this fragment as listener in onActivityCreated and unregistered in onDestroy; its callbacks
 * (onDatas and the result and error hooks) update the list and stop the refresh spinner. A long
 * press stores the pressed scene in sceneBean before a dialog picks modify or delete, and
 * longClickOperation later reads that field. Reordering flips the view into a sort mode where drag
 * swaps change sceneList and set isSort, and Save sends the reordered list to the model.
 */
package com.prirolia.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.prirolia.ConfigPlatfrom
import com.prirolia.adapter.SceneAdapter
import com.prirolia.happ.R
import com.prirolia.interfaces.CallBackListener_scenebean_position
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.activity.scene.SceneCreateOrEditActivity
import com.prirolia.ui.activity.scene.SceneListActivity
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.recyclerviewItemTouch.AdapterCallBack
import com.prirolia.view.recyclerviewItemTouch.RecyclerViewItemTouchCallBack
import com.prirolia.view.recyclerviewItemTouch.onStartDragListener

import java.util.Collections

import kotlinx.android.synthetic.main.fragment_scene.*

class SceneFragment : AutoFragment(), MainSceneModel.OnSceneListener, onStartDragListener, View.OnClickListener {
    // Created on first use by getModel, so every call site goes through getModel instead of
    // reading this field.
    private var model: MainSceneModel? = null
    private var adapter: SceneAdapter? = null

    // Attached in initView and driven by onStarDrag, which the adapter calls when a drag should
    // begin.
    private var itemtouchhlper: ItemTouchHelper? = null
    // Replaced on each onDatas call and reordered in place by onSort; this is the list Save passes
    // to the model.
    private var sceneList: MutableList<SceneBean> = mutableListOf()

    // True while an unsaved reorder may exist: sort() sets it, onSort sets it on each swap, and
    // Save clears it.
    private var isSort = false
    // The scene picked by the last long press, read later by longClickOperation once the user has
    // chosen an action.
    var sceneBean: SceneBean? = null
    // Its order sets the index handed to longClickOperation: 0 is modify, 1 is delete.
    val arrays: MutableList<String> = mutableListOf(Tool_Utlis.getResString(R.string.o_modify), Tool_Utlis.getResString(R.string.o_delete))

    fun getModel(): MainSceneModel? {
        model = if (model == null) MainSceneModel() else model
        return model
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scene, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // The listener is set right after registering, so model callbacks reach this fragment only
        // after initView has wired the views.
        getModel()?.register()
        getModel()?.setSceneListener(this)
    }

    override fun onDestroy() {
        getModel()?.unregister()
        super.onDestroy()
    }

    private fun initView() {
        adapter = SceneAdapter(this)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getModel()?.refresh()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // The cast requires SceneAdapter to implement AdapterCallBack; otherwise it throws here.
        itemtouchhlper = ItemTouchHelper(RecyclerViewItemTouchCallBack(adapter as AdapterCallBack))
        itemtouchhlper?.attachToRecyclerView(recyclerView)
        adapter?.setOnItemLongListener(object : CallBackListener_scenebean_position {
            override fun callBack(view: View, scenebean: SceneBean, position: Int) {
                getModel()?.setControl(false)
                sceneBean = scenebean
                // The chosen index goes through the same main-account gate as verificationCode
                // before longClickOperation runs.
                DialogWithSelectOperation(activity as Context, resources.getString(R.string.o_selection_operation), arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(text: String, which: Int) {
                        val verificationCodeAccount = OverLayerVerificationCode.verificationCodeAccount
                        val accounts: MutableList<String> = mutableListOf()
                        verificationCodeAccount.forEach {
                            // Keeps only entries equal to the signed-in user name, so a non-empty
                            // list means the current user is on the verification list.
                            if (it == Tool_SharePreference.getUserName()) {
                                accounts.add(it)
                            }
                        }
                        // Only this exact suffix and host pair needs the extra dialog; any other
                        // platform runs the action at once.
                        if (accounts.isNotEmpty() && "20000" == ConfigPlatfrom.suffix && "203.0.113.10" == ConfigPlatfrom.host) {
                            val dialog = DialogWithMainAccountVerification(activity!!)
                            dialog.show()
                            dialog.setListener(object : DialogWithMainAccountVerification.CallbackListener {
                                override fun onCallback() {
                                    // The action runs only from the dialog's callback; if the
                                    // dialog is closed any other way, nothing happens.
                                    longClickOperation(which)
                                    dialog.dismiss()
                                }
                            })
                        } else {
                            longClickOperation(which)
                        }
                    }

                }).apply {
                    show()
                    setCancelable(true)
                }
            }

        })
        adapter?.setOnItemListener(object : CallBackListener_scenebean_position {
            override fun callBack(view: View, scenebean: SceneBean, position: Int) {
                // Passes false to the model before opening the scene, while the switch listener
                // below passes true before loading the scene's devices.
                getModel()?.setControl(false)

                startActivity(Intent(activity, SceneListActivity::class.java).putExtra("SceneBean", scenebean))
            }
        })
        adapter?.setOnSwithlistener(object : CallBackListener_scenebean_position {
            override fun callBack(view: View, scenebean: SceneBean, position: Int) {
                getModel()?.setControl(true)
                getModel()?.getListDevice(scenebean.id)

            }
        })
        txt_sort.setOnClickListener(this)
        txt_save.setOnClickListener(this)
        img_add.setOnClickListener(this)
    }

    fun longClickOperation(which: Int) {
        when (which) {
            0 -> {
                // Opens the editor in edit mode with the stored scene; isCreate false separates
                // this from the add button's path.
                startActivity(Intent(activity, SceneCreateOrEditActivity::class.java).putExtra("isCreate", false).putExtra("SceneBean", sceneBean))

            }
            1 -> {
                // Deletion runs only when the tip dialog reports result 1 (confirm), so cancel
                // leaves the scene in place.
                val dialog = DialogWithTip(activity!!)
                dialog.show()
                dialog.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_delete_this_scene))
                dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(result: Int) {
                        if (result == 1) {
                            // If sceneBean is null, a null id is passed on to the model.
                            getModel()?.deleteScene(sceneBean?.id)
                        }
                    }
                })
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_sort -> {
                verificationCode {
                    sort()
                }

            }
            R.id.txt_save -> {
                // Reverses what sort() did: shows the sort and add controls again and turns
                // refreshing back on.
                txt_save.visibility = View.GONE
                txt_sort.visibility = View.VISIBLE
                img_add.visibility = View.VISIBLE
                swipeRefreshLayout.isEnabled = true
                // The spinner stays on until a model callback such as onSaveResult or onError
                // turns it off.
                swipeRefreshLayout.isRefreshing = true
                adapter?.sort(false)
                // With no scenes, sort mode still ends and the flag is reset, but nothing is
                // saved, and no callback comes to turn the spinner off.
                if (sceneList.size == 0) {
                    isSort = false
                    swipeRefreshLayout.isRefreshing = false
                    return
                }
                // isSort is already true from entering sort mode, so pressing Save saves even when
                // no item was moved.
                if (isSort) {
                    getModel()?.save(sceneList)
                }
                isSort = false
            }
            R.id.img_add -> {
                startActivity(Intent(activity, SceneCreateOrEditActivity::class.java).putExtra("isCreate", true))
            }
        }
    }

    // Accounts listed for verification on this platform must confirm with the main account first
    private fun verificationCode(function: () -> Unit) {
        val verificationCodeAccount = OverLayerVerificationCode.verificationCodeAccount
        val accounts: MutableList<String> = mutableListOf()
        verificationCodeAccount.forEach {
            if (it == Tool_SharePreference.getUserName()) {
                accounts.add(it)
            }
        }
        // Same check as in the long-press handler; function runs either directly or from the
        // dialog's confirm callback.
        if (accounts.size > 0 && "20000" == ConfigPlatfrom.suffix && "203.0.113.10" == ConfigPlatfrom.host) {
            val dialog = DialogWithMainAccountVerification(activity!!)
            dialog.show()
            dialog.setListener(object : DialogWithMainAccountVerification.CallbackListener {
                override fun onCallback() {
                    function()
                    dialog.dismiss()
                }
            })
        } else {
            function()
        }
    }

    // Enters sort mode: hides sort and add, shows Save, and disables pull-to-refresh so a reload
    // cannot replace the list during dragging.
    private fun sort() {
        txt_save.visibility = View.VISIBLE
        txt_sort.visibility = View.GONE
        img_add.visibility = View.GONE
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.isRefreshing = false
        isSort = true
        adapter?.sort(true)
    }

    override fun onDatas(datas: MutableList<SceneBean>) {
        // Stored before the UI update so a following onSort or Save works on the newest list.
        sceneList = datas
        // The view changes are posted to the UI thread, so this callback may be called from
        // another thread.
        Tool_Utlis.runOnUIThread(Runnable {
            swipeRefreshLayout.isRefreshing = false
            // An empty result shows the empty layout and gives the adapter a fresh empty list
            // instead of the incoming one.
            if (datas.size == 0) {
                adapter?.setDatas(mutableListOf())
                layout_no_scene.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                adapter?.setDatas(datas)
                layout_no_scene.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        })
    }

    // Only stops the spinner and shows a toast; the list itself is not reloaded here.
    override fun onDeleteResult() {
        swipeRefreshLayout.isRefreshing = false
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_delete_success))
    }

    override fun onSaveResult() {
        swipeRefreshLayout.isRefreshing = false
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_save_success))
    }

    override fun onModifyResult() {
        swipeRefreshLayout.isRefreshing = false
        Tool_Utlis.showToast(resources.getString(R.string.o_tip_modify_success))
    }

    // Failure only stops the spinner; no message is shown.
    override fun onError() {
        swipeRefreshLayout.isRefreshing = false

    }

    override fun onStarDrag(viewHolder: RecyclerView.ViewHolder?) {
        itemtouchhlper?.startDrag(viewHolder)
    }

    override fun onSort(fromPosition: Int, toPosition: Int) {
        // Swaps the two entries directly: for [A, B, C], fromPosition 1 and toPosition 2 give [A,
        // C, B]. An index outside the list throws.
        Collections.swap(sceneList, fromPosition, toPosition)
        isSort = true
    }
}
