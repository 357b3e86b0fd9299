/*
 * Holds a primitive success flag, a message and a list of OnboardingModel entries; that list
 * starts null, not empty.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.OnboardingModel;

import java.io.Serializable;
import java.util.List;

public class CallbackOnboarding implements Serializable {

    public   boolean                success ;
    public   String                 msg;
    public    List<OnboardingModel> data;
}
