/*
 * Search response: a success flag, a message and the TrainSchedule results for the query.
 */
package irs.mobile.app.train.api.CallbackTrain;

import irs.mobile.app.train.model.TrainSchedule;

import java.io.Serializable;
import java.util.List;

public class Callback_KAI_Search implements Serializable {
    public boolean success;
    public List<TrainSchedule> data;
    public String msg;
}
