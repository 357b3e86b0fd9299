/*
 * Stand-in for com.facebook.accountkit.PhoneNumber (Facebook Account Kit, a discontinued hosted
 * phone sign-in not used here): a phone number; never signed in, so none is made.
 */
package com.facebook.accountkit;

public abstract class PhoneNumber {
}
