/*
 * Stand-in for com.facebook.accountkit.PhoneNumber (Facebook Account Kit, a discontinued hosted
 * phone sign-in not used here): a phone number; toString gives country code and number together.
 */
package com.facebook.accountkit;

public class PhoneNumber {

    private final String countryCode;
    private final String number;

    public PhoneNumber(String countryCode, String number) {
        this.countryCode = countryCode;
        this.number = number;
    }

    @Override
    public String toString() {
        return "+" + countryCode + number;
    }
}
