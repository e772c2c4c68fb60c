/*
 * Shows the IR code list from AirPairModel for the device passed in the intent, lets the user pick
 * one row, and sends test commands with that row's code. onCreate registers this activity as the
 * model's listener for that device. onHideLoading copies airPairModel.codeList into the adapter on
 * the UI thread. Each test control reads the last picked row and passes its code value to the
 * model, or shows a tip while no row has been picked.
 */
package com.prirolia.activities.air

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.activities.air.adapter.BrandAdapter
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.CodeBean
import com.prirolia.ui.activity.device.air.model.AirPairModel
import com.prirolia.utils.Tool_Utlis

/**
 * Finds the IR code of a split air conditioner (extra "BaseBean"): a code picked from the list is
 * tried with on, off, temperature up and down.
 */
class AirPairActivity : BaseActivity(), AirPairModel.OnCurrentPairListener {

    private val airPairModel = AirPairModel()

    private val adapter = BrandAdapter()

    /**
     * The last row tapped in the list; null until a row is tapped, so every test control first
     * checks it.
     */
    private var code: CodeBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_pair)
        initTitle(getResString(R.string.o_air_pair))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemlistener(object : BrandAdapter.OnItemListener {
            override fun onClikItem(view: View?, position: Int, code: CodeBean) {
                // The qualifier is needed because the callback parameter of the same name shadows
                // the field.
                this@AirPairActivity.code = code
                findViewById<TextView>(R.id.txt_code).text = code.name
            }
        })
        // The cast to a non-null BaseBean requires the "BaseBean" extra to be present when the
        // activity starts.
        airPairModel.setCurrentStateListener(intent.getSerializableExtra("BaseBean") as BaseBean, this)
    }

    override fun onClick(view: View, id: Int) {
        val c = code?.code
        // The branches are tried in order: img_return comes before the code check, so it never
        // shows the tip, and a null code stops any test id before a command is sent. For example,
        // tapping txt_open with no row picked only shows o_tip_pick_code.
        when {
            id == R.id.img_return -> return
            c == null -> onCodeIsNull()
            id == R.id.txt_open -> airPairModel.testMathSwitch(true, c)
            id == R.id.txt_close -> airPairModel.testMathSwitch(false, c)
            id == R.id.img_temp_plus -> airPairModel.testMathTempPlus(c)
            id == R.id.img_temp_reduce -> airPairModel.testMathTempReduce(c)
        }
    }

    override fun onShowLoading() {
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
    }

    /**
     * Comes from the worker thread that built the code list.
     */
    override fun onHideLoading() = Tool_Utlis.runOnUIThread(Runnable {
        Tool_Utlis.hideLoading(this)
        adapter.datas = airPairModel.codeList
    })

    override fun onCodeIsNull() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_pick_code))
    }
}
