/*
 * Stand-in for com.zopim.android.sdk.model.PushData (Zopim chat SDK, a hosted support chat not
 * used here): the kind of a chat push message. In this stand-in a push whose "type" value ends in
 * ".end" ends the chat; any other chat push is a MESSAGE.
 */
package com.zopim.android.sdk.model;

import java.util.Map;

public class PushData {

    public enum Type {
        MESSAGE,
        END
    }

    private final Type type;

    private PushData(Type type) {
        this.type = type;
    }

    public static PushData getChatNotification(Map<String, String> data) {
        String type = data == null ? null : data.get("type");
        return new PushData(type != null && type.endsWith(".end") ? Type.END : Type.MESSAGE);
    }

    public Type getType() {
        return type;
    }
}
