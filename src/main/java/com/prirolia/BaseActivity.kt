/*
 * Base activity that binds optional title-bar views and can cover the page with a four-digit code
 * check. Each setContentView overload calls inieView to look up txt_title, btn, txt and
 * img_return. Only the layout-ID overload first calls setOverLayerVerificationCode, so
 * isHasVerificationCode must be true before that call for the overlay to appear. In the overlay,
 * keypad taps go to setCodeText and deleteText. These treat the focused EditText, found by
 * obtainCursor, as the cursor and keep its underline blue. The overlay is removed once the four
 * digits match the number shown in tv_run.
 */
package com.prirolia

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.prirolia.other.R
import com.prirolia.screen.AutoActivity
import com.prirolia.utils.Tool_Utlis

abstract class  BaseActivity : AutoActivity(), View.OnClickListener {
    var txt_title: TextView? = null

    var txt: TextView? = null
    var btn: ImageView? = null

    var img_return: ImageView? = null

    /**
     * Read only inside setContentView(layoutResID), so changing it after that call has no effect
     * on the current page.
     */
    var isHasVerificationCode = false


    override fun setContentView(view: View?) {
        super.setContentView(view)
        inieView()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        inieView()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Runs before inieView, so the overlay is already in the content frame when the title
        // views are looked up.
        setOverLayerVerificationCode()
        inieView()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun setOverLayerVerificationCode() {
        if (isHasVerificationCode) {
            val view = window.decorView
            // The overlay is added as the last child of the content frame, so it draws above the
            // page layout.
            val view_content = view.findViewById<View>(android.R.id.content) as ViewGroup
            // Passing the parent with attachToRoot false gives the overlay the frame's layout
            // params; addView then attaches it.
            val v_overlayer: View = LayoutInflater.from(this).inflate(R.layout.activity_verification_code, view_content, false)
            view_content.addView(v_overlayer)
            // The overlay swallows touches so the screen below stays inaccessible
            v_overlayer.setOnTouchListener { _, _ -> true }
            val txt_title = v_overlayer.findViewById<View>(R.id.txt_title) as TextView
            val img_return = v_overlayer.findViewById<View>(R.id.img_return) as ImageView
            val tv_run = v_overlayer.findViewById<View>(R.id.tv_run) as TextView

            val et_code1 = v_overlayer.findViewById<View>(R.id.et_code1) as EditText
            val et_code2 = v_overlayer.findViewById<View>(R.id.et_code2) as EditText
            val et_code3 = v_overlayer.findViewById<View>(R.id.et_code3) as EditText
            val et_code4 = v_overlayer.findViewById<View>(R.id.et_code4) as EditText
            val et_list = listOf(et_code1, et_code2, et_code3, et_code4)


            val tv_num0 = v_overlayer.findViewById<View>(R.id.tv_num0) as TextView
            val tv_num1 = v_overlayer.findViewById<View>(R.id.tv_num1) as TextView
            val tv_num2 = v_overlayer.findViewById<View>(R.id.tv_num2) as TextView
            val tv_num3 = v_overlayer.findViewById<View>(R.id.tv_num3) as TextView
            val tv_num4 = v_overlayer.findViewById<View>(R.id.tv_num4) as TextView
            val tv_num5 = v_overlayer.findViewById<View>(R.id.tv_num5) as TextView
            val tv_num6 = v_overlayer.findViewById<View>(R.id.tv_num6) as TextView
            val tv_num7 = v_overlayer.findViewById<View>(R.id.tv_num7) as TextView
            val tv_num8 = v_overlayer.findViewById<View>(R.id.tv_num8) as TextView
            val tv_num9 = v_overlayer.findViewById<View>(R.id.tv_num9) as TextView
            val iv_delete = v_overlayer.findViewById<View>(R.id.iv_delete) as ImageView

            val v_line1 =  v_overlayer.findViewById<View>(R.id.v_line1)
            val v_line2 =  v_overlayer.findViewById<View>(R.id.v_line2)
            val v_line3 =  v_overlayer.findViewById<View>(R.id.v_line3)
            val v_line4 =  v_overlayer.findViewById<View>(R.id.v_line4)

           val v_line_list =  listOf(v_line1,v_line2,v_line3,v_line4)

            val v_over_layer = v_overlayer.findViewById<View>(R.id.v_over_layer)
            v_over_layer.setOnTouchListener { _, _ -> true }
            // The cursor starts at the first field, and its underline is blue while the others
            // keep their layout color.
            et_code1.requestFocus()
            v_line1.setBackgroundResource(R.color.blue)
            txt_title.text = getResString(R.string.o_verification)
            // Shows the number the user must type back, before any key listener is set.
            setRundom(tv_run)
            // Goes through onBackPressed, which finishes the activity, so the page is left rather
            // than unlocked.
            img_return.setOnClickListener { this.onBackPressed() }
            // Every key shares the same views and lists and differs only in the digit it passes.
            tv_num0.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "0") }
            tv_num1.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "1") }
            tv_num2.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "2") }
            tv_num3.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "3") }
            tv_num4.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "4") }
            tv_num5.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "5") }
            tv_num6.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "6") }
            tv_num7.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "7") }
            tv_num8.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "8") }
            tv_num9.setOnClickListener { setCodeText(view_content, v_overlayer, tv_run,et_list,v_line_list, "9") }
            // Delete uses the same focus-based cursor as the digit keys.
            iv_delete.setOnClickListener { deleteText(et_list,v_line_list) }

        }

    }

    /**
     * Math.random is in [0,1), so r1*9+1 is in [1,10) and times 1000 in [1000,10000); toInt gives
     * 1000 to 9999, always four digits to match the four fields. For example, r1 = 0.5 gives 5.5 *
     * 1000 = 5500.
     */
    private fun setRundom(tv_run: TextView) {
        val r1 = Math.random()
        tv_run.text = ((r1 * 9 + 1) * 1000).toInt().toString()
    }

    private fun setCodeText(root: ViewGroup, view: View, tv_run: TextView, et_list: List<EditText>,v_line_list: List<View>,item: String) {
        val count = obtainCursor(et_list)
        // No field has focus, so the tap is ignored.
        if(count == -1){
            return
        }

        // Not the last field: store the digit, then move both the blue underline and focus one
        // field to the right.
        if (count < et_list.size - 1) {
            val es1 = et_list[count]
            v_line_list[count].setBackgroundResource(R.color.text_default_8)
            es1.clearFocus()
            es1.setText(item)
            val  es2 = et_list[count+1]
            v_line_list[count+1].setBackgroundResource(R.color.blue)
            es2.requestFocus()
        } else {
            val es1 = et_list[count]
            v_line_list[count].setBackgroundResource(R.color.text_default_8)
            es1.clearFocus()
            es1.setText(item)

            // All four fields are filled here, so their trimmed texts joined give the entered
            // code. For example, shown 5500 and taps 5, 5, 0, 0 give "5500".
            val verfication_code = StringBuffer()
            for (editText in et_list) {
                val digit = editText.text.toString()
                verfication_code.append(digit.trim())
            }
            val get_code = tv_run.text.toString()
            if (get_code.trim() == verfication_code.toString()) {
                // A match removes only the overlay from the content frame, and the page beneath
                // becomes usable.
                root.removeView(view)
            } else {
                // On a mismatch, every field is emptied and the cursor returns to the first field.
                // The other underlines were already reset as the cursor passed them.
                for (editText in et_list) {
                    editText.setText("")
                }
                et_list[0].requestFocus()
                v_line_list[0].setBackgroundResource(R.color.blue)


                Tool_Utlis.showToast(getResString(R.string.o_tip_verification_code_error))
            }

        }
    }

    private fun deleteText(et_list: List<EditText>,v_line_list: List<View>) {
        val count = obtainCursor(et_list)
        // The focused field is the empty next position, so deleting clears the field before it and
        // moves focus and the blue underline back there. At index 0 nothing happens.
        if (count > 0) {
            val es1 = et_list[count]
            es1.clearFocus()
            v_line_list[count].setBackgroundResource(R.color.text_default_8)

            val es2 = et_list[count-1]
            v_line_list[count-1].setBackgroundResource(R.color.blue)
            es2.setText("")
            es2.requestFocus()
        } else if (count == -1) {

          // With no focused field, the cursor is treated as past the end, so the last field is
          // cleared and focused.
          val  es =  et_list.last()
            v_line_list.last().setBackgroundResource(R.color.blue)
            es.setText("")
            es.requestFocus()
        }

    }

    /**
     * Returns the index of the first focused field in list order, or -1 when none has focus.
     */
    private fun obtainCursor(et_list: List<EditText>) :Int{
       var index = 0
        for (editText in et_list){
            if(editText.hasFocus()){
                return index
            }
            index++
        }
        return -1
    }

    private fun defautCursor(et_list: List<EditText>)  {
        for (editText in et_list){
            editText.clearFocus()
        }
    }

    private fun inieView() {
        // A field stays null when the layout has no view with that ID. The helpers below use ?.
        // and then do nothing. The overlay also holds txt_title and img_return. Because the
        // overlay is searched after the page layout, its views are bound only when the page has no
        // view with that ID.
        txt_title = findViewById<View>(R.id.txt_title) as TextView?
        btn = findViewById<View>(R.id.btn) as ImageView?
        txt = findViewById<View>(R.id.txt) as TextView?
        img_return = findViewById<View>(R.id.img_return) as ImageView?
    }

    /**
     * 标题设置
     */
    protected fun initTitle(title: String) {
        txt_title?.text = title
    }

    /**
     * 文本
     */
    protected fun initTxt(content: String) {
        // The text and the image are alternatives: showing one hides the other.
        btn?.visibility = View.GONE
        txt?.visibility = View.VISIBLE
        txt?.text = content
    }

    /**
     * 图片
     */
    protected fun initImg(img: Int) {
        btn?.visibility = View.VISIBLE
        txt?.visibility = View.GONE
        btn?.setImageResource(img)
    }

    /**
     * 隐藏文本
     */
    protected fun hideTxt() {
        txt?.visibility = View.GONE
    }

    /**
     * 隐藏图片
     */
    protected fun hideImg() {
        btn?.visibility = View.GONE
    }

    /**
     * 显示文本
     */
    protected fun showTxt() {
        txt?.visibility = View.VISIBLE
    }

    /**
     * 显示图片
     */
    protected fun showImg() {
        btn?.visibility = View.VISIBLE
    }

    /**
     * @param is_vivible whether the return button is shown
     */
    protected fun initReturn(is_vivible: Boolean = true) {
        // With the default argument, a call without a value shows the button.
        if (is_vivible) {
            img_return?.visibility = View.VISIBLE
        } else {
            img_return?.visibility = View.GONE
        }
    }

    abstract fun onClick(view: View, id: Int)

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(view: View) {
        // The return click still falls through to the abstract onClick, so subclasses see it as
        // well.
        if (view.id == R.id.img_return) {
            onBackPressed()
        }
        onClick(view, view.id)
    }

    fun getResString(res: Int): String {
        // Resolves through the application instance rather than this activity.
        return BaseApplication.Instance.resources.getString(res)
    }

    fun getResColor(res: Int): Int {
        return ContextCompat.getColor(BaseApplication.Instance,res)
    }


}
