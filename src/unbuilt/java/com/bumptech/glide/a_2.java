/*
 * Copies itself shallowly through Object.clone, so copies share the objects their fields refer to.
 */
package com.bumptech.glide;

public final class a_2 implements Cloneable {

    public config.ConfigValue b;

    @Override
    public final a_2 clone() {
        try {
            a_2 clone = (a_2) super.clone();

            return clone;

        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new RuntimeException(e);
        }
    }
}
