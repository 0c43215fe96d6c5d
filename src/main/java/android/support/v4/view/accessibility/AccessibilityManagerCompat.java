/*
 * Lets code listen for touch-exploration state changes through the library's own listener
 * interface. The nested wrapper implements the platform listener and forwards each callback to the
 * wrapped listener. It takes its equality and hash code from that listener, so two wrappers around
 * equal listeners act as the same registration.
 */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityManagerCompat {
    public interface TouchExplorationStateChangeListener {
        void onTouchExplorationStateChanged(boolean enabled);
    }

    /**
     * Adapts the listener to the platform touch-exploration listener and forwards each state change
     * unchanged.
     */
    public static final class TouchExplorationStateChangeListenerWrapper
        implements AccessibilityManager.TouchExplorationStateChangeListener {

        final TouchExplorationStateChangeListener listener;

        /**
         * The listener is stored without a null check; a null one makes hashCode, the callback and
         * most equals calls throw NullPointerException.
         */
        public TouchExplorationStateChangeListenerWrapper(TouchExplorationStateChangeListener listener) {
            this.listener = listener;
        }
        @Override
        public final int hashCode() {
            return listener.hashCode();
        }
        @Override
        public final boolean equals(Object other) {
            if (this == other)
                return true;
            if ((other == null) || (getClass() != other.getClass()))
                return false;
            return listener.equals(((TouchExplorationStateChangeListenerWrapper) other).listener);
        }
        @Override
        public final void onTouchExplorationStateChanged(boolean enabled) {
            listener.onTouchExplorationStateChanged(enabled);
        }
    }
}
