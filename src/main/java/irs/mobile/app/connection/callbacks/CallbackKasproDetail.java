/*
 * Holds AccountKasproDetail data, Subsriber details, a message and a Boolean success; unlike most
 * holders here, it does not implement Serializable.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.AccountKasproDetail;
import irs.mobile.app.model.Subsriber;

public class CallbackKasproDetail  {
   public     AccountKasproDetail data;
   public     Subsriber subsriber;
   public     String            msg;
   public     Boolean            success;
}
