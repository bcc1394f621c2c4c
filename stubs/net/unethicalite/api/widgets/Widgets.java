package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

// Stand-in: the stand-in game's widgets.
public final class Widgets {
    private Widgets() {
    }

    public static Widget get(int group, int child) {
        return Static.getClient().findWidget(group, child, -1);
    }

    public static Widget get(int group, int child, int index) {
        return Static.getClient().findWidget(group, child, index);
    }
}
