/*
 * Lists every device stored for the current user, one "name  SN:sn" line each. The text is built
 * by a database query on a background thread and set on the UI thread. The title-bar text copies
 * whatever the text view holds to the clipboard.
 */
package com.prirolia.ui.activity.set.backup_sn

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.happ.R
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

/**
 * Shows the name and SN of every stored device; the title-bar text copies the list.
 */
class BackupSNActivity : BaseActivity() {

    private lateinit var txt_content: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup_sn)
        initTitle(getResString(R.string.title_backup_sn))
        initTxt(getResString(R.string.text_copy))
        txt_content = findViewById(R.id.txt_content)
        Tool_ThreadPool.getCachedThreadPool().execute {
            val text = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
                    .joinToString("\n") { "${it.name}  SN:${it.sn}" }
            Tool_Utlis.runOnUIThread(Runnable { txt_content.text = text })
        }
    }

    override fun onClick(view: View, id: Int) {
        if (id != R.id.txt) return
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // If copy is tapped before the query returns, the clip holds whatever the view shows at
        // that moment.
        clipboard.setPrimaryClip(ClipData.newPlainText("SN", txt_content.text))
        Tool_Utlis.showToast(getResString(R.string.tip_copy_success))
    }
}
