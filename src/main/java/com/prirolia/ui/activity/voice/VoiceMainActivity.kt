/*
 * Runs a push-to-talk voice screen: holding the microphone image starts recording in the shared
 * VoiceModel and releasing it stops recording, while the model reports back through the
 * OnVoiceListener callbacks. Each callback either appends a chat item to the RecyclerView, feeds a
 * level to the waveform view, or hands a scene back to the model. A help page from a local asset
 * in a WebView is toggled against the chat list. The model is created lazily by getVoiceModel,
 * registered in onCreate and cleared then unregistered in onDestroy.
 */
package com.prirolia.ui.activity.voice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings

import com.prirolia.BaseActivity
import com.prirolia.bean.VoiceBean
import com.prirolia.config.iflytek.IflytekConfig
import com.prirolia.other.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.voice.adapter.VoiceAdapter
import com.prirolia.ui.activity.voice.model.VoiceModel
import com.prirolia.utils.Tool_Permission
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_voice.*

class VoiceMainActivity : BaseActivity(), IflytekConfig.OnVoiceListener {
    // Created on first access by getVoiceModel; read it only through that method so it is never
    // used while still null.
    private var voiceModel: VoiceModel? = null
    // True while the help panel covers the chat list; flipped by the help button and by a
    // microphone press.
    private var isShowHelp = false
    private var voiceAdapter: VoiceAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice)
        initView()
        initData()
        initPermssion()
        initLoad()
    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_voice))
        voiceAdapter = VoiceAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = voiceAdapter
        // Returning true consumes ACTION_DOWN, which is what makes Android deliver the matching
        // ACTION_UP, so the start and stop calls stay paired.
        img_voice.setOnTouchListener(View.OnTouchListener { v, ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    updateVoiceUI(true)
                    // Pressing the microphone while help is open hides help first, so the new
                    // messages are visible.
                    if (isShowHelp) {
                        isShowHelp = !isShowHelp
                        updateShowAndHideHelp(isShowHelp)
                    }
                    getVoiceModel()?.setVoiceStart()
                }
                MotionEvent.ACTION_UP -> {
                    updateVoiceUI(false)
                    getVoiceModel()?.setVoiceStop()
                }
            }
            true
        })
    }

    private fun initData() {
        getVoiceModel()?.register()
        getVoiceModel()?.setVoiceListener(this, this)
    }

    private fun initPermssion() {
        Tool_Utlis.runOnUIThread(Runnable {
            Tool_Permission().checkPermission(this, arrayOf<String>(Manifest.permission.RECORD_AUDIO))
        })
    }

    private fun initLoad() {
        webView.isVerticalScrollBarEnabled = false
        webView.requestFocus()
        val webSettings: WebSettings = webView.settings
        webSettings.loadWithOverviewMode = true
        webSettings.displayZoomControls = false
        webSettings.javaScriptEnabled = true
        webView.loadUrl("file:///android_asset/app_help_voice.html")
    }

    // Passing 0 as the enter animation plays only the slide-down exit of this screen.
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.anim_translate_down)
    }


    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.img_set -> {
                // Request code 1 is the value onActivityResult checks to reapply the voice
                // settings.
                startActivityForResult(Intent(this, VoiceSetActivity::class.java), 1)
            }
            R.id.img_help -> {
                isShowHelp = !isShowHelp
                updateShowAndHideHelp(isShowHelp)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A settings screen closed without RESULT_OK leaves the current voice parameters
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            getVoiceModel()?.setVoiceParam(this)
            return
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 0) {
            // The isNotEmpty guard skips a cancelled request whose result array is empty, which
            // would otherwise make grantResults[0] throw; only request code 0 is handled here.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Tool_Utlis.showToast(resources.getString(R.string.o_tip_voide_perssion_is_refuse))
            }
        }
    }

    private fun updateShowAndHideHelp(showHelp: Boolean) {
        if (showHelp) {
            // INVISIBLE rather than GONE keeps both views' layout space, so toggling does not
            // shift the screen.
            recyclerView.visibility = View.INVISIBLE
            layout_help.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            layout_help.visibility = View.INVISIBLE
        }
    }

    private fun updateVoiceUI(isShow: Boolean) {
        if (isShow) {
            layout_voice.visibility = View.VISIBLE
        } else {
            layout_voice.visibility = View.INVISIBLE
        }
    }

    // Appends at the end and uses the last index for both the insert notification and the scroll;
    // with three items after the add, both get position 2.
    private fun AddItem(bean: VoiceBean){
        voiceAdapter?.datas?.add(bean)
        voiceAdapter?.notifyItemInserted(voiceAdapter?.datas?.size?.minus(1) ?: 0)
        recyclerView.scrollToPosition((voiceAdapter?.datas?.size?.minus(1) ?: 0))
    }

    override fun onInitSuccess() {
        Tool_Utlis.runOnUIThread(Runnable {
            var bean = VoiceBean()
            // Type 1 marks the fixed replies below, while onVoiceContent uses type 0 for
            // recognized text.
            bean.type = 1
            bean.content = "您好!有什么可以帮助你的"
            AddItem(bean)
        }, 500)
    }

    override fun onNotDevice() {
        Tool_Utlis.runOnUIThread(Runnable {
            var bean = VoiceBean()
            bean.type = 1
            bean.content = "没有发现任何设备"
            AddItem(bean)
        }, 1000)

    }

    // The 1200 ms delay is longer than the 1000 ms of onNotDevice, so when both fire together the
    // device message is added first.
    override fun onNotScene() {
        Tool_Utlis.runOnUIThread(Runnable {
            var bean = VoiceBean()
            bean.type = 1
            bean.content = "没有发现任何情景"
            AddItem(bean)
        }, 1200)

    }


    override fun onInitFail() {
        Tool_Utlis.showToast("初始化失败")
    }


    // A short 100 ms delay lets recognized text show up ahead of any reply posted with a longer
    // delay.
    override fun onVoiceContent(data: String) {
        Tool_Utlis.runOnUIThread(Runnable {
            var bean = VoiceBean()
            bean.type = 0
            bean.content = data
            AddItem(bean)
        }, 100)
    }

    override fun onVoiceValue(value: Int) {
        Tool_ThreadPool.getCachedThreadPool().execute(Runnable {
            // The level is multiplied by 20 before drawing; a value of 3 is added as 60.
            horVoiceView.addElement(value * 20)
        })
    }


    override fun onNotSupport() {
        Tool_Utlis.runOnUIThread(Runnable {
            var bean = VoiceBean()
            bean.type = 1
            bean.content = "不支持"
            AddItem(bean)
        }, 1000)
    }

    override fun onResultDevice() {
        Tool_Utlis.runOnUIThread(Runnable {
            var bean = VoiceBean()
            bean.type = 1
            bean.content = "执行成功"
            AddItem(bean)
        }, 1000)
    }


    override fun onResultScene(scene: SceneBean) {
        // No chat item is added here; the scene goes straight back to the model.
        getVoiceModel()?.sendScene(scene)
    }

    override fun onResultError() {
        Tool_Utlis.runOnUIThread(Runnable {
            var bean = VoiceBean()
            bean.type = 1
            bean.content = "不知道你说什么"
            AddItem(bean)
        }, 1000)
    }

    override fun onDestroy() {
        // The model is cleared and unregistered before super.onDestroy.
        getVoiceModel()?.clear()
        getVoiceModel()?.unregister()
        super.onDestroy()
    }

    // Creates the model on first use
    private fun getVoiceModel(): VoiceModel? {
        // Reuses the existing instance after the first call, so every caller shares one model.
        this.voiceModel = if (null == this.voiceModel) VoiceModel() else this.voiceModel
        return this.voiceModel
    }

}
