/*
 * Gives every callback overridden here an empty body, so calls through it have no effect. E
 * returns null for any name.
 */
package app.ads;

import q5.as;
import q5.ur;

public final class EmptyAdCallbacks extends as {
    @Override
    public final o5.a_2 E(String name) {
        return null;
    }

    /**
     * Declared synchronized, but with an empty body it only takes and releases this object's lock.
     */
    @Override
    public final synchronized void L3(o5.a_2 wrapper) {
    }

    @Override
    public final void R2(o5.a_2 wrapper) {
    }

    @Override
    public final void W0(o5.a_2 wrapper) {
    }

    @Override
    public final void Y3(o5.a_2 wrapper) {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void v0(o5.a_2 wrapper, int value) {
    }

    @Override
    public final void y0(ur callback) {
    }

    @Override
    public final void y3(String name, o5.a_2 wrapper) {
    }
}
