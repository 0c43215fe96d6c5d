package android.support.v4.i.a;

import android.view.accessibility.AccessibilityManager;

public final class a {
    public interface a_2 {
        void a(boolean enabled);
    }

    /**
     * Adapts a_2 to the platform touch-exploration listener and forwards each state change
     * unchanged.
     */
    public static final class b
        implements AccessibilityManager.TouchExplorationStateChangeListener {

        final a_2 a;

        public b(a_2 listener) {
            a = listener;
        }
        /**
         * Hash and equality delegate to the wrapped listener, so two wrappers around the same
         * listener match and a fresh wrapper can find the registered one.
         */
        @Override
        public final int hashCode() {
            return a.hashCode();
        }
        @Override
        public final boolean equals(Object other) {
            if (this == other)
                return true;
            if ((other == null) || (getClass() != other.getClass()))
                return false;
            b wrapper = (b)other;
            return a.equals(wrapper.a);
        }
        @Override
        public final void onTouchExplorationStateChanged(boolean enabled) {
            a.a(enabled);
        }
    }
}
