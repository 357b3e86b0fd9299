/*
 * Stand-in for com.facebook.accountkit.AccountKitError (Facebook Account Kit, a discontinued
 * hosted phone sign-in not used here): an error with its type and message.
 */
package com.facebook.accountkit;

public class AccountKitError {

    public enum Type {
        NOT_SIGNED_IN("No Account Kit account is signed in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return errorType + ": " + errorType.getMessage();
    }
}
