/*
 * Stand-in for com.facebook.accountkit.AccountKitCallback (Facebook Account Kit, a discontinued
 * hosted phone sign-in not used here): the answer to an AccountKit request.
 */
package com.facebook.accountkit;

public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
