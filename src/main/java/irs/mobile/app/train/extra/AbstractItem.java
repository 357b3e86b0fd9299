package irs.mobile.app.train.extra;

/**
 * One cell of the seat grid shown by AirplaneAdapter. The subclass decides the cell type:
 * 0 = centre seat, 1 = edge seat, 2 = empty cell / row label.
 */
public abstract class AbstractItem {

    private final String id;

    public AbstractItem(String id) {
        this.id = id;
    }

    public abstract int getType();
}
