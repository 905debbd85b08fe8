// Stand-in for ViewBinderHelper of SwipeRevealLayout (com.chauthai.swipereveallayout), a library no
// registry serves: keeps each row's open state by id across rebinds, optionally one open at a time.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) { this.openOnlyOne = openOnlyOne; }

    public void bind(final SwipeRevealLayout layout, final String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        // Only opening is reported back here, so a layout closed by its own close() stays in
        // openIds and reopens on rebind. The library records every state change.
        layout.binderListener = view -> {
            if (openOnlyOne) closeOthers(id);
            openIds.add(id);
        };
        if (openIds.contains(id)) layout.open(false); else layout.close(false);
    }

    public void openLayout(String id) {
        if (openOnlyOne) closeOthers(id);
        openIds.add(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.open(true);
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }

    private void closeOthers(String id) {
        for (Map.Entry<String, SwipeRevealLayout> e : layouts.entrySet()) {
            if (!e.getKey().equals(id)) {
                openIds.remove(e.getKey());
                e.getValue().close(true);
            }
        }
    }
}
