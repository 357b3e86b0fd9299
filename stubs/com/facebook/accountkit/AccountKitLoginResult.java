/*
 * Stand-in for com.facebook.accountkit.AccountKitLoginResult (Facebook Account Kit, a discontinued
 * hosted phone sign-in not used here): the Parcelable result of an Account Kit sign-in screen, read
 * from a result intent. Nothing in this build produces one.
 */
package com.facebook.accountkit;

import android.os.Parcelable;

public interface AccountKitLoginResult extends Parcelable {

    AccountKitError getError();

    boolean wasCancelled();

    AccessToken getAccessToken();

    String getAuthorizationCode();
}
