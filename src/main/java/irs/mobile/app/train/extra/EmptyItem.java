/*
 * AbstractItem subclass reporting type code 2; it only passes its id upward.
 */
package irs.mobile.app.train.extra;

public class EmptyItem extends AbstractItem {
    public EmptyItem(String id) {
        super(id);
    }

    @Override
    public int getType() {
        return 2;
    }
}
