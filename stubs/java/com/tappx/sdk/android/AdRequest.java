/* Stand-in for the Tappx SDK's AdRequest: the age and gender to target. */
package com.tappx.sdk.android;

/**
 * Unlike Tappx, age and gender are dropped.
 */
public class AdRequest {

    public enum Gender {
        MALE, FEMALE, OTHER
    }

    public AdRequest age(int age) {
        return this;
    }

    public AdRequest gender(Gender gender) {
        return this;
    }
}
