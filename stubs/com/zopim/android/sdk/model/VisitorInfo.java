/*
 * Stand-in for com.zopim.android.sdk.model.VisitorInfo (Zopim chat SDK, a hosted support chat not
 * used here): the visitor, made with its Builder; the chat screen shows the name.
 */
package com.zopim.android.sdk.model;

public class VisitorInfo {

    private final String name;

    private VisitorInfo(Builder b) {
        name = b.name;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder email(String email) {
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }
}
