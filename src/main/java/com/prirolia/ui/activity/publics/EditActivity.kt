/*
 * Edits one name. onCreate reads "type" and the current name from the intent. The title-bar text
 * checks the trimmed input and returns it as a result only for type 105, then closes the screen.
 */
package com.prirolia.ui.activity.publics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.utils.Tool_Utlis

/**
 * Edits one text; "type" 105 renames a device and returns the new name as "deviceName".
 */
class EditActivity : BaseActivity() {

    private var type = 0
    private lateinit var edit_name: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)
        // Any type other than 105 leaves the title and the field empty. Saving still closes the
        // screen, but no result is set.
        type = intent.getIntExtra("type", 0)
        edit_name = findViewById(R.id.edit_name)
        if (type == 105) {
            initTitle(getResString(R.string.o_modify_name))
            edit_name.setText(intent.getStringExtra("deviceName") ?: "")
        }
        initTxt(getResString(R.string.text_save))
    }

    override fun onClick(view: View, id: Int) {
        if (id != R.id.txt) return
        // The input is trimmed, so "  " counts as empty and shows the tip instead of saving.
        val name = edit_name.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            Tool_Utlis.showToast(getResString(R.string.tip_input_name))
            return
        }
        if (type == 105) setResult(Activity.RESULT_OK, Intent().putExtra("deviceName", name))
        finish()
    }
}
