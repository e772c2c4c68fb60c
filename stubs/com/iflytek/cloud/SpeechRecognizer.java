package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek MSC SpeechRecognizer. There is no microphone: what the user "says" between
 * startListening and stopListening is the Java system property prirolia.voice.text, read when
 * listening stops and delivered as one final IAT JSON result ({"sn":1,"ls":true,"ws":[{"cw":[{"w":..}]}]}).
 * Callbacks arrive on the main thread, as with the real SDK.
 */
public final class SpeechRecognizer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private int sn;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        // 21001: the speech service (SpeechUtility) was not created
        if (listener != null) MAIN.post(() -> listener.onInit(SpeechUtility.created() ? 0 : 21001));
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        this.listener = listener;
        if (Setting.showLog) Log.d("SpeechRecognizer", "listening " + params);
        MAIN.post(listener::onBeginOfSpeech);
        return 0;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        listener = null;
        if (l == null) return;
        final String text = System.getProperty("prirolia.voice.text", "").trim();
        MAIN.post(() -> {
            l.onEndOfSpeech();
            // 10118: nothing was said
            if (text.isEmpty()) {
                l.onError(new SpeechError(10118, "no speech"));
                return;
            }
            try {
                JSONObject word = new JSONObject().put("sc", 0).put("w", text);
                JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
                JSONObject result = new JSONObject().put("sn", ++sn).put("ls", true).put("bg", 0).put("ed", 0)
                        .put("ws", new JSONArray().put(ws));
                l.onResult(new RecognizerResult(result.toString()), true);
            } catch (JSONException e) {
                l.onError(new SpeechError(10109, e.getMessage()));
            }
        });
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
