/*
 * AbstractItem subclass whose getType returns 0, distinguishing it from EdgeItem (1) and EmptyItem
 * (2).
 */
package irs.mobile.app.train.extra;

public class CenterItem extends AbstractItem {
    public CenterItem(String id) {
        super(id);
    }

    @Override
    public int getType() {
        return 0;
    }
}
