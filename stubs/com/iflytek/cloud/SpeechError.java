package com.iflytek.cloud;

/** Stand-in for the iFlytek MSC SpeechError. */
public class SpeechError extends Exception {
    SpeechError(int code, String description) {
        super(description + " (" + code + ")");
    }
}
