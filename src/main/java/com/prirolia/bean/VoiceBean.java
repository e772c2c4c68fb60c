package com.prirolia.bean;

/** One chat line on the voice screen: type 0 the user's recognised speech, 1 the app's reply. */
public class VoiceBean {
    public int type;
    public String content;
}
