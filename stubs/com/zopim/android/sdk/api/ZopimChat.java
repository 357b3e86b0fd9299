/*
 * Stand-in for com.zopim.android.sdk.api.ZopimChat (Zopim chat SDK, a hosted support chat not used
 * here): keeps the account key, push token and visitor info in memory for the chat screen
 * stand-in (ZopimChatActivity); tracked events are kept in a list.
 */
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;

import java.util.ArrayList;
import java.util.List;

public final class ZopimChat {

    private static String accountKey;
    private static String pushToken;
    private static VisitorInfo visitorInfo;
    private static final List<String> events = new ArrayList<>();

    private ZopimChat() {
    }

    public static void init(String key) {
        accountKey = key;
    }

    public static void setPushToken(String token) {
        pushToken = token;
    }

    public static void clearPushToken() {
        pushToken = null;
    }

    public static void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    public static VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static synchronized void trackEvent(String event) {
        events.add(event);
    }

    /** The options of one chat session: the stand-in chat asks for nothing before chatting. */
    public static class SessionConfig {
        public SessionConfig preChatForm(PreChatForm form) {
            return this;
        }
    }
}
