/*
 * Hosts four tab fragments in one container and switches between them by hiding the shown one and
 * showing the chosen one, adding it the first time it is picked. Clicks on the four tab layouts
 * and a successful device add go through selectFragment, which also updates the tab highlight. The
 * voice button opens a separate screen with a slide-up animation.
 */
package com.prirolia.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.widget.LinearLayout
import com.prirolia.fragment.CommonFragment
import com.prirolia.fragment.HomeFragment
import com.prirolia.fragment.SceneFragment
import com.prirolia.fragment.SettingsFragment
import com.prirolia.happ.R
import com.prirolia.ui.activity.home.BaseMainActivity
import com.prirolia.ui.activity.voice.VoiceMainActivity

class MainActivity : BaseMainActivity() {

    private var commonFragment:CommonFragment? = null
    private var homeFragment:HomeFragment? = null
    private var sceneFragment:SceneFragment? = null
    private var settingsFragment:SettingsFragment? = null
    private var transaction:FragmentTransaction? = null
    /**
     * The list order is the tab index: 0 common, 1 home, 2 scene, 3 settings. Both selectFragment
     * and setTabView rely on this order.
     */
    private val fragments : MutableList<Fragment> = mutableListOf()
    /**
     * Index of the fragment now shown. It starts at home, the same tab that init selects.
     */
    private var currentIndex = 1


    override fun getLayoutID() = R.layout.activity_main

    override fun onCreate() {
        init()
    }

    override fun onClick(viewId: Int) {
        when(viewId) {
            R.id.img_voice -> {
                startActivity(Intent(this, VoiceMainActivity::class.java))
                overridePendingTransition(R.anim.anim_translate_up, R.anim.anim_original)
            }
            R.id.layout_common -> selectFragment(0)
            R.id.layout_home -> selectFragment(1)
            R.id.layout_scene -> selectFragment(2)
            R.id.layout_setting -> selectFragment(3)
            else -> {}
        }
    }

    /**
     * After a device is added, the home tab is shown again.
     */
    override fun onAddDeviceSuccess() {
        selectFragment(1)
    }

    private fun init(){

        commonFragment = CommonFragment()
        homeFragment = HomeFragment()
        sceneFragment = SceneFragment()
        settingsFragment = SettingsFragment()

        fragments.add(commonFragment!!)
        fragments.add(homeFragment!!)
        fragments.add(sceneFragment!!)
        fragments.add(settingsFragment!!)

        selectFragment(1)
    }

    /**
     * Fragments are added only the first time they are picked and are later just hidden or shown,
     * so each keeps its views and state across tab switches. commitAllowingStateLoss lets the
     * switch go through even after state has been saved.
     */
    @SuppressLint("CommitTransaction")
    private fun selectFragment(index:Int){
        transaction = supportFragmentManager.beginTransaction()
        transaction?.hide(fragments[currentIndex])
        if (!fragments[index].isAdded)
            transaction?.add(R.id.layout_root, fragments[index])
        transaction?.show(fragments[index])?.commitAllowingStateLoss()
        currentIndex = index
        setTabView(index)
    }

    private fun setTabView(index:Int) {
        // Returns without changing any selection if any of the four tab layouts is missing from
        // the current layout.
        if(null == findViewById<LinearLayout?>(com.prirolia.main.R.id.layout_common)
                ||
            null == findViewById<LinearLayout?>(com.prirolia.main.R.id.layout_home)
                ||
            null == findViewById<LinearLayout?>(com.prirolia.main.R.id.layout_scene)
                ||
            null == findViewById<LinearLayout?>(com.prirolia.main.R.id.layout_setting)){
            return
        }
        findViewById<LinearLayout>(com.prirolia.main.R.id.layout_common).isSelected = index == 0
        findViewById<LinearLayout>(com.prirolia.main.R.id.layout_home).isSelected = index == 1
        findViewById<LinearLayout>(com.prirolia.main.R.id.layout_scene).isSelected = index == 2
        findViewById<LinearLayout>(com.prirolia.main.R.id.layout_setting).isSelected = index == 3
    }
}
