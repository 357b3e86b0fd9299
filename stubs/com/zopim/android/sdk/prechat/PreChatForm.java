/*
 * Stand-in for com.zopim.android.sdk.prechat.PreChatForm (Zopim chat SDK, a hosted support chat
 * not used here): which visitor fields the chat screen asks for before chatting.
 */
package com.zopim.android.sdk.prechat;

public class PreChatForm {

    public enum Field {
        REQUIRED,
        OPTIONAL_EDITABLE
    }

    final Field name;
    final Field email;
    final Field phoneNumber;
    final Field department;
    final Field message;

    private PreChatForm(Builder b) {
        name = b.name;
        email = b.email;
        phoneNumber = b.phoneNumber;
        department = b.department;
        message = b.message;
    }

    public static class Builder {
        private Field name;
        private Field email;
        private Field phoneNumber;
        private Field department;
        private Field message;

        public Builder name(Field f) {
            name = f;
            return this;
        }

        public Builder email(Field f) {
            email = f;
            return this;
        }

        public Builder phoneNumber(Field f) {
            phoneNumber = f;
            return this;
        }

        public Builder department(Field f) {
            department = f;
            return this;
        }

        public Builder message(Field f) {
            message = f;
            return this;
        }

        public PreChatForm build() {
            return new PreChatForm(this);
        }
    }
}
