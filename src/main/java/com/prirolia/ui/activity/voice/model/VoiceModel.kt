/*
 * Loads the current user's devices and scenes, plus the way names, from the local database into a
 * single IflytekConfig, then applies the saved speech settings to it. Start, stop and clear pass
 * straight to that config, and matched scenes are run by id through PublicCmd.
 */
package com.prirolia.ui.activity.voice.model

import android.content.Context
import com.prirolia.BaseDeviceModel
import com.prirolia.config.iflytek.IflytekConfig
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_SharePreference

/**
 * Voice control: feeds the stored devices, scenes and way names to IflytekConfig and runs what it matches.
 */
class VoiceModel : BaseDeviceModel() {

    private val config = IflytekConfig()

    fun setVoiceListener(context: Context, listener: IflytekConfig.OnVoiceListener) {
        val user = Tool_SharePreference.getUserName()
        val db = PriroliaDBOperation.getInstance()
        config.init(context, db.queryBaseList(user), db.querySceneList(user), db.queryRoadNameList(), ArrayList(), listener)
        // Runs after init so that the settings apply to the config just set up.
        setVoiceParam(context)
    }

    fun setVoiceStart() = config.setVoiceStart()

    fun setVoiceStop() = config.setVoiceStop()

    /**
     * Applies the speech settings VoiceSetActivity saved.
     */
    fun setVoiceParam(context: Context) {
        val sp = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE)
        // getString returns the default when a key is missing; these defaults match the ones
        // VoiceSetActivity uses.
        config.setParam(sp.getString("iat_language_preference", "mandarin")!!, sp.getString("iat_vadbos_preference", "4000")!!,
                sp.getString("iat_vadeos_preference", "1000")!!, sp.getString("iat_punc_preference", "1")!!)
    }

    fun sendScene(scene: SceneBean) {
        PublicCmd.getInstance().runScene(scene.id)
    }

    fun clear() = config.clear()
}
