// Stand-in for PageIndicatorView (com.rd), a library no registry serves: the stand-in draws without
// animation, so there is nothing to end.
package com.rd.animation;

public class AnimationManager {
    public void end() {
    }
}
