/*
 * Holds the image, title and description strings for one onboarding entry.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class OnboardingModel implements Serializable {

    public String image;
    public String title;
    public String description;

}
