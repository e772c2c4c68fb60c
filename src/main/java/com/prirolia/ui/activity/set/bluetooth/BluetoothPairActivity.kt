/*
 * Shows the Bluetooth pairing screen with a pulsing ring on v_anima. After five seconds it shows
 * DialogWithBluetoothPrompt and stops the pulse. The one handler schedules that step, getHandler
 * exposes it to other code, and onDestroy clears it.
 */
package com.prirolia.ui.activity.set.bluetooth

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import com.gyf.barlibrary.ImmersionBar
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.dialog.DialogWithBluetoothPrompt

class BluetoothPairActivity : BaseActivity() {

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which here is the
     * main thread building the activity.
     */
    private val handler = Handler()
    fun getHandler(): Handler {
        return handler
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init()
        setContentView(R.layout.activity_bluetooth_pair)
        initView()
    }

    private fun initView(){
        val vAnima = findViewById<View>(R.id.v_anima)
        setLightExpendAni(vAnima)
        // The prompt appears 5000 ms after onCreate, and the pulse stops on the same run.
        handler.postDelayed({
            DialogWithBluetoothPrompt(this).show()
            findViewById<View>(R.id.v_anima).clearAnimation()
        },5000)
    }

    override fun onDestroy() {
        // A prompt still pending would show on this screen after it is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun setLightExpendAni(view: View) {
        // Passing true makes the children share the set's interpolator, so the one set on the set
        // below governs both the scale and the fade.
        val animationSet = AnimationSet(true)
        //组合缩放和透明度2个动画
        val scaleAnimation = ScaleAnimation(0.1f, 3.5f, 0.1f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // Both animations last 1200 ms and restart forever, so they stay in step. Each cycle grows
        // from 0.1 to 3.5 times the size around the view's centre while alpha falls from 1 to
        // 0.05.
        scaleAnimation.duration = 1200
        scaleAnimation.repeatMode = Animation.RESTART
        scaleAnimation.repeatCount = Animation.INFINITE
        animationSet.addAnimation(scaleAnimation)

        val alphaAnimation = AlphaAnimation(1f, 0.05f)
        alphaAnimation.duration = 1200
        alphaAnimation.repeatMode = Animation.RESTART
        alphaAnimation.repeatCount = Animation.INFINITE
        animationSet.addAnimation(alphaAnimation)

        //先加速后减速插值器，实现从开始慢然后加快再逐渐变慢的缩放
        animationSet.interpolator = AccelerateDecelerateInterpolator()
        view.startAnimation(animationSet)

    }

    /**
     * This overrides BaseActivity's click hook, and the screen reacts to no clicks.
     */
    override fun onClick(v: View, id: Int) {

    }
}
