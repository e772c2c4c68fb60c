/*
 * Turns spoken commands into scene or device actions through an iFlytek SpeechRecognizer. init
 * stores the scene, device, road-name and smart-controller lists and creates the recognizer, which
 * reports to the OnVoiceListener. setParam configures the engine and setVoiceStart opens a
 * session. Partial results are collected by their "sn" until the last one arrives, and the joined
 * text then goes to resolutionResult on a pool thread. That method matches names by substring,
 * picks one bean and hands the remaining words to ControlUtil, while the public methods other than
 * init report onInitFail and return early while the recognizer is null.
 */
package com.prirolia.config.iflytek

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.prirolia.bean.RoadNameBean
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.bean.SmartControllerKeyBean
import com.prirolia.bean.SmartControllerSubControlBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.device.SmartControllerBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class IflytekConfig {

    private var speechRecognizer: SpeechRecognizer? = null
    private var listener: OnVoiceListener? = null

    /**
     * Keeps segments in arrival order, so joining the values rebuilds the sentence; a repeated sn
     * replaces its earlier text in place.
     */
    internal var resultsBySn: HashMap<String, String> = LinkedHashMap<String, String>()
    private var sceneList: List<SceneBean> = ArrayList()
    private var deviceList: List<BaseBean> = ArrayList()
    private var roadNameList: List<RoadNameBean> = ArrayList()
    private var smartControllerList: List<SmartControllerKeyBean> = ArrayList()

    private var controlUtil: ControlUtil?=null

    fun init(context: Context, deviceList: List<BaseBean>, sceneList: List<SceneBean>, roadNameList: List<RoadNameBean>, smartControllerList: List<SmartControllerKeyBean>, voiceListener: OnVoiceListener) {
        this.deviceList = deviceList
        this.sceneList = sceneList
        this.roadNameList = roadNameList
        this.smartControllerList = smartControllerList
        this.listener = voiceListener
        // The callback checks the lists passed in here, which are the same objects just stored in
        // the fields; empty lists are reported but do not block use.
        speechRecognizer = SpeechRecognizer.createRecognizer(context) { code ->
            // 0 means the engine was initialised successfully
            if (code != 0) {
                listener?.onInitFail()
            } else {
                listener?.onInitSuccess()

                if (deviceList.size == 0) {
                    listener?.onNotDevice()
                }

                if (sceneList.size == 0) {
                    listener?.onNotScene()
                }
            }
        }
    }

    fun setVoiceStart() {

        if (checkInit()) {
            return
        }

        // Drops segments left from a session that never delivered a last result.
        resultsBySn.clear()
        speechRecognizer?.startListening(recognizerListener)
    }

    fun setVoiceStop() {

        if (checkInit()) {
            return
        }

        speechRecognizer?.stopListening()
    }

    fun setParam(language: String, vadbos: String, vadeos: String, punc: String) {

        if (checkInit()) {
            return
        }

        speechRecognizer?.setParameter("params", null)
        speechRecognizer?.setParameter("engine_type", "cloud")
        speechRecognizer?.setParameter("result_type", "json")

        // Only "en_us" switches language; any other value selects zh_cn and is passed on as the
        // accent.
        if (language == "en_us") {
            speechRecognizer?.setParameter("language", "en_us")
        } else {
            speechRecognizer?.setParameter("language", "zh_cn")
            speechRecognizer?.setParameter("accent", language)
        }

        // The silence limits and punctuation flag are passed to the engine unchanged as strings.
        speechRecognizer?.setParameter("vad_bos", vadbos)

        speechRecognizer?.setParameter("vad_eos", vadeos)

        speechRecognizer?.setParameter("asr_ptt", punc)


    }

    fun clear() {

        if (checkInit()) {
            return
        }

        speechRecognizer?.cancel()
        speechRecognizer?.destroy()
    }

    /**
     * Returns true when the recognizer is missing, so callers return early on true.
     */
    private fun checkInit(): Boolean {
        if (speechRecognizer == null) {
            listener?.onInitFail()
            return true
        }
        return false
    }

    private val recognizerListener = object : RecognizerListener {
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
            listener?.onVoiceValue(volume)
        }

        override fun onBeginOfSpeech() {

        }

        override fun onEndOfSpeech() {

        }

        // Example: segment sn 1 "打开" and segment sn 2 "客厅灯" join to "打开客厅灯", which is used only
        // when isLast is true.
        override fun onResult(recognizerResult: RecognizerResult?, isLast: Boolean) {
            val results = recognizerResult?.resultString
            val text = JsonParser.parseIatResult(results)

            try {
                // If the result string is not valid JSON the segment is dropped after printing the
                // error, and if it was the last one nothing is delivered.
                val resultJson = JSONObject(recognizerResult?.resultString)
                val sn = resultJson.optString("sn")
                resultsBySn[sn] = text
                val resultBuffer = StringBuffer()
                for (key in resultsBySn.keys) {
                    resultBuffer.append(resultsBySn[key])
                }

                if (isLast) {
                    // Cleared before the callbacks, since the buffer already holds the full text.
                    resultsBySn.clear()

                    listener?.onVoiceContent(resultBuffer.toString())

                    resolutionResult(resultBuffer)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        override fun onError(speechError: SpeechError?) {

        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle?) {

        }
    }

    /**
     * 解析结果
     */
    private fun resolutionResult(stringBuffer: StringBuffer) {

        // Matching runs on a cached pool thread, so every listener callback below arrives off the
        // recognizer's callback thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                listener?.onResultError()
                return@execute
            }

            var content: String = stringBuffer.toString()
            // Removes full-width punctuation so that a mark cannot split a name inside the text.
            content = content.replace("，", "").replace("。", "").replace("！", "").replace("？", "")

            // 情景优先级
            for (scene in sceneList) {
                // The first scene whose name occurs wins and ends the search, so devices are not
                // checked.
                if (content.contains(scene.name)) {
                    listener?.onResultScene(scene)
                    return@execute
                }
            }

            // 普通设备
            val voiceRes = ArrayList<BaseBean>()
            // Every device whose name occurs is collected, so one sentence can match several
            // beans.
            for (bean in deviceList) {
                if (content.contains(bean.name)) {
                    voiceRes.add(bean)
                }
            }

            // 多路按键
            for (roadName in this.roadNameList) {
                // Example: road name "台灯" with way "1" sets power[1].name to "台灯" on the device
                // with the same sn and adds that device, which keeps its own name for the length
                // comparison below.
                if (content.contains(roadName.name)) {
                    val sn = roadName.sn
                    val newName = roadName.name
                    val way = roadName.way
                    val index = Integer.parseInt(way)
                    for (bean in this.deviceList) {
                        if (sn == bean.sn) {
                            val power = bean.power[index] as PowerBean
                            power.name = newName
                            voiceRes.add(bean)
                        }
                    }
                }
            }

            //遥控
            for (bean in this.smartControllerList) {
                val sn = bean.sn
                // With a word for "all", top-level control names are matched and subControl is set
                // to 0; otherwise sub-control names are matched and both indexes are stored on the
                // device with the same sn.
                if (content.contains("全部") || content.contains("全都") ||
                    content.contains("所有")) {

                    bean.datas.filter { !TextUtils.isEmpty(it.control_name) && content.contains(it.control_name) }
                        .forEach {
                            val control = it.index
                            for (key_bean in this.deviceList) {
                                if (sn == key_bean.sn) {
                                    (key_bean as SmartControllerBean).control = control
                                    key_bean.subControl = 0
                                    voiceRes.add(key_bean)
                                }
                            }
                        }
                } else bean.datas
                    .forEach { control_bean ->
                        val control = control_bean.index
                        control_bean.subs.filter { !TextUtils.isEmpty(it.sub_control_name) && content.contains(it.sub_control_name) }
                            .forEach { sub_control_bean ->
                                val subControl = sub_control_bean.index
                                for (key_bean in this.deviceList) {
                                    if (sn == key_bean.sn) {
                                        (key_bean as SmartControllerBean).control = control
                                        key_bean.subControl = subControl
                                        voiceRes.add(key_bean)
                                    }
                                }
                            }
                    }
            }

            // Nothing matched in any list, so the sentence is reported as an error.
            if (voiceRes.size == 0) {
                listener?.onResultError()
                return@execute
            }


            // The longest name wins; with strict ">" a tie keeps the earlier entry, so plain
            // devices beat road keys and road keys beat controllers. Example: "客厅灯" and "灯" both
            // match, and "客厅灯" is chosen.
            val base = if (voiceRes.size > 1) {
                var longest:BaseBean= voiceRes[0]
                for (bean in voiceRes) {
                    if (bean.name.length > longest.name.length) {
                        longest = bean
                    }
                }
                longest
            } else {
                voiceRes[0]

            }

            // Leaves only the operation words, e.g. "打开客厅灯" minus "客厅灯" gives "打开".
            val op = content.replace(base.name, "")

            // Created on first use and reused for later results.
            if (controlUtil == null)
                 controlUtil= ControlUtil()

            // A null from the safe call counts as unsupported.
            val isSupport = controlUtil?.getBase(op, base) ?: false
            if (isSupport) listener?.onResultDevice() else listener?.onNotSupport()

        }
    }


    /**
     * Callbacks for recognizer state, volume, text and match outcome; result callbacks come from
     * the pool thread.
     */
    interface OnVoiceListener {
        fun onVoiceValue(value: Int)

        fun onVoiceContent(data: String)

        fun onInitSuccess()

        fun onInitFail()

        fun onNotDevice()

        fun onNotScene()

        fun onResultScene(scene: SceneBean)

        fun onResultDevice()

        fun onResultError()

        fun onNotSupport()

    }
}
