package app.ui;

import e4.c_2;
import e4.i_2;

/**
 * Every value passed to c is ignored, so nothing happens.
 */
public final class NoOpAnimationListener extends c_2 {

    @Override
    public final void c(final i_2 errorCode) {}

}
