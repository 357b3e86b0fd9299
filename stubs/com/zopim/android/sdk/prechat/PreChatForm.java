/*
 * Stand-in for com.zopim.android.sdk.prechat.PreChatForm (Zopim chat SDK, a hosted support chat
 * not used here): which visitor fields a chat asks for before chatting; the stand-in chat asks for none.
 */
package com.zopim.android.sdk.prechat;

public class PreChatForm {

    public enum Field {
        REQUIRED,
        OPTIONAL_EDITABLE
    }

    private PreChatForm() {
    }

    public static class Builder {
        public Builder name(Field f) {
            return this;
        }

        public Builder email(Field f) {
            return this;
        }

        public Builder phoneNumber(Field f) {
            return this;
        }

        public Builder department(Field f) {
            return this;
        }

        public Builder message(Field f) {
            return this;
        }

        public PreChatForm build() {
            return new PreChatForm();
        }
    }
}
