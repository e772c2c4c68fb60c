package com.prirolia.ui.activity.scene

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis

/**
 * One scene: its name as the title, and a title-bar action that runs it.
 */
class SceneListActivity : BaseActivity() {

    private lateinit var sceneBean: SceneBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scene_list)
        sceneBean = intent.getSerializableExtra("SceneBean") as SceneBean
        initTitle(sceneBean.name ?: "")
        initTxt(getResString(R.string.scene_run))
    }

    override fun onClick(view: View, id: Int) {
        if (id != R.id.txt) return
        PublicCmd.getInstance().runScene(sceneBean.id)
        Tool_Utlis.showToast(getResString(R.string.tip_scene_run))
    }
}
