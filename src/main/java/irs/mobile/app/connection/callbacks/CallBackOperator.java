/*
 * Holds a list of Operator entries, which starts empty rather than null, plus a success flag that
 * starts null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Operator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallBackOperator implements Serializable {
    public List<Operator> data = new ArrayList<>();
    public   Boolean success = null;
}
