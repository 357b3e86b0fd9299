/*
 * ButterKnife binding for the shop-edit screen: the constructor finds toolbartext and switch1 as
 * required views of their types and throws if either is missing, and unbind nulls both. unbind
 * works once; a second call throws IllegalStateException because target is already cleared.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class ActivityEditToko_ViewBinding implements Unbinder {
    private ActivityEditToko target;

    /**
     * Uses the window decor view as the root, so the content view must be set before binding.
     */
    public ActivityEditToko_ViewBinding(ActivityEditToko target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityEditToko_ViewBinding(ActivityEditToko target, View source) {
        this.target = target;

        target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
        target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    }

    @Override
    public void unbind() {
        ActivityEditToko target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbartext = null;
        target.switch1 = null;
    }
}
