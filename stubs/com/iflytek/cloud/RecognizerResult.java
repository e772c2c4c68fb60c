package com.iflytek.cloud;

/** Stand-in for the iFlytek MSC RecognizerResult: one JSON dictation result. */
public class RecognizerResult {
    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
