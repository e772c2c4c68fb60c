/*
 * Loads the stored settings into the views when created and writes them back only when the
 * title-bar action is pressed, then returns RESULT_OK and closes. Every value is stored as a
 * string, and each key falls back to the same default on both read and write.
 */
package com.prirolia.ui.activity.voice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.prirolia.BaseActivity
import com.prirolia.happ.R

/**
 * Speech-recognition settings, kept where VoiceModel.setVoiceParam reads them: language (accent),
 * the silence timeouts vad_bos/vad_eos (ms) and punctuation.
 */
class VoiceSetActivity : BaseActivity() {

    /**
     * Radio button id to stored language value; an unknown stored value, or no checked button,
     * falls back to mandarin.
     */
    private val languages = mapOf(R.id.rb_mandarin to "mandarin", R.id.rb_cantonese to "cantonese", R.id.rb_english to "en_us")
    private lateinit var rg_language: RadioGroup
    private lateinit var edit_vad_bos: EditText
    private lateinit var edit_vad_eos: EditText
    private lateinit var cb_punc: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_set)
        initTitle(getResString(R.string.title_voice_set))
        initTxt(getResString(R.string.text_save))
        rg_language = findViewById(R.id.rg_language)
        edit_vad_bos = findViewById(R.id.edit_vad_bos)
        edit_vad_eos = findViewById(R.id.edit_vad_eos)
        cb_punc = findViewById(R.id.cb_punc)
        // The file name, keys and defaults must match those VoiceModel.setVoiceParam reads.
        val sp = getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE)
        val language = sp.getString("iat_language_preference", "mandarin")
        findViewById<RadioButton>(languages.entries.firstOrNull { it.value == language }?.key ?: R.id.rb_mandarin).isChecked = true
        edit_vad_bos.setText(sp.getString("iat_vadbos_preference", "4000"))
        edit_vad_eos.setText(sp.getString("iat_vadeos_preference", "1000"))
        // Punctuation is stored as "1" or "0"; any other stored value leaves the box unticked.
        cb_punc.isChecked = sp.getString("iat_punc_preference", "1") == "1"
    }

    override fun onClick(view: View, id: Int) {
        if (id != R.id.txt) return
        // Only blank timeout fields fall back to 4000 and 1000; any other text is stored as typed.
        getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE).edit()
                .putString("iat_language_preference", languages[rg_language.checkedRadioButtonId] ?: "mandarin")
                .putString("iat_vadbos_preference", edit_vad_bos.text.toString().trim().ifEmpty { "4000" })
                .putString("iat_vadeos_preference", edit_vad_eos.text.toString().trim().ifEmpty { "1000" })
                .putString("iat_punc_preference", if (cb_punc.isChecked) "1" else "0")
                .apply()
        setResult(Activity.RESULT_OK)
        finish()
    }
}
