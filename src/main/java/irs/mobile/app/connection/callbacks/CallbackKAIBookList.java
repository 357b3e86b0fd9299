/*
 * Holds a list of ListDataBook entries, which starts empty rather than null, and a primitive
 * success flag.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.train.ListDataBook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackKAIBookList implements Serializable {

   public List<ListDataBook> data = new ArrayList<>();
   public boolean success;
}
