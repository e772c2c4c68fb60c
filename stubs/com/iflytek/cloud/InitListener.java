package com.iflytek.cloud;

/** Stand-in for the iFlytek MSC InitListener; code 0 means success. */
public interface InitListener {
    void onInit(int code);
}
