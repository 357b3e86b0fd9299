/*
 * Holds a list of train ResultModel entries and a Boolean success; both stay null until assigned.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.train.ResultModel;

import java.io.Serializable;
import java.util.List;

public class CallbackResultSearchTrain implements Serializable {
    public List<ResultModel> data;
    public Boolean            success ;
}
