/*
 * Stand-in for com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection, which no
 * registry serves: a set of ExpansionLayouts of which at most one is open; opening one closes the
 * others. add() ignores a layout it already holds.
 */
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayoutCollection {

    private final List<ExpansionLayout> layouts = new ArrayList<>();

    private final ExpansionLayout.Listener closeOthers = (opened, expanded) -> {
        if (!expanded) return;
        for (ExpansionLayout other : layouts) {
            if (other != opened && other.isExpanded()) other.collapse(true);
        }
    };

    public ExpansionLayoutCollection add(ExpansionLayout layout) {
        if (layout != null && !layouts.contains(layout)) {
            layouts.add(layout);
            layout.addListener(closeOthers);
        }
        return this;
    }
}
