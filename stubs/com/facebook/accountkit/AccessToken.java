/*
 * Stand-in for com.facebook.accountkit.AccessToken (Facebook Account Kit, a discontinued hosted
 * phone sign-in not used here): the token of a signed-in account.
 */
package com.facebook.accountkit;

public abstract class AccessToken {

    public abstract String getAccountId();
}
