/*
 * Holds a success flag that starts null and a list of SliderBanner entries that starts empty
 * instead of null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.SliderBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackbannerSlider implements Serializable{
  public   Boolean                success = null;
  public List<SliderBanner> data = new ArrayList<>();
}
