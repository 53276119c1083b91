/*
 * Exposes three string fields (name, subtitle and title) through read-only getters. The class
 * itself never assigns them, so on a plain instance each getter returns null.
 */
package app.args;

import X.F_2;

import android.os.Bundle;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScreenArgs extends F_2 {

    /**
     * The single shared instance is built through the marker constructor, because the no-argument
     * constructor throws.
     */
    public static final Companion Companion = new Companion(null);
    private String name;
    private String subtitle;
    private String title;

    public static final class Companion {
        private Companion() {
            throw null;
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    protected ScreenArgs() {
        super((Bundle) null, (String) null, (Bundle) null, false, false, (Set) null, 0);
    }

    public final String getName() {
        return this.name;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }
}
