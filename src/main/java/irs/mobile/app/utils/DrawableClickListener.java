package irs.mobile.app.utils;

/** Told which compound drawable of a CustomEditText was tapped. */
public interface DrawableClickListener {

    enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

    void onClick(DrawablePosition target);
}
