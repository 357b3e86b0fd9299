/*
 * Stand-in for com.facebook.accountkit.Account (Facebook Account Kit, a discontinued hosted phone
 * sign-in not used here): an account id and its phone number.
 */
package com.facebook.accountkit;

public abstract class Account {

    public abstract String getId();

    public abstract PhoneNumber getPhoneNumber();
}
