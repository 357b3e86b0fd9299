/*
 * AbstractItem subclass reporting type code 1, beside CenterItem's 0 and EmptyItem's 2.
 */
package irs.mobile.app.train.extra;

public class EdgeItem extends AbstractItem {
    public EdgeItem(String id) {
        super(id);
    }

    @Override
    public int getType() {
        return 1;
    }
}
