/*
 * Stand-in for com.facebook.accountkit.AccountKit (Facebook Account Kit, a discontinued hosted
 * phone sign-in not used here). No Account Kit sign-in exists, so there is never a current
 * account: getCurrentAccount answers onError(NOT_SIGNED_IN); logOut does nothing.
 */
package com.facebook.accountkit;

public final class AccountKit {

    private AccountKit() {
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        callback.onError(new AccountKitError(AccountKitError.Type.NOT_SIGNED_IN));
    }

    public static void logOut() {
    }
}
