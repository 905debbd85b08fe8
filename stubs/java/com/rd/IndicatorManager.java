// Stand-in for PageIndicatorView (com.rd), a library no registry serves: holds the indicator state.
package com.rd;

import com.rd.animation.AnimationManager;
import com.rd.draw.data.Indicator;

public class IndicatorManager {
    private final Indicator indicator = new Indicator();
    private final AnimationManager animationManager = new AnimationManager();

    public Indicator indicator() { return indicator; }

    public AnimationManager animate() { return animationManager; }
}
