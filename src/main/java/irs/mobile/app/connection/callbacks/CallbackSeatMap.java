/*
 * Holds a train seat map response, modelSeatTrainresp, with a message and a success flag.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.train.modelSeatTrainresp;

import java.io.Serializable;

public class CallbackSeatMap   implements Serializable {
        /**
         * This is set to false explicitly, which matches what a primitive boolean already defaults
         * to.
         */
        public    boolean                success = false;
        public    String                 msg;
        public    modelSeatTrainresp data;
}
