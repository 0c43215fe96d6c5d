/*
 * Supplies a platform accessibility node provider that fits the running API level, or wraps one
 * the caller gives. The no-argument constructor picks a provider class whose overrides expose no
 * virtual nodes. Node creation and text search return null, actions report false, and on API 19
 * and up focus search also returns null.
 */
package android.support.v4.view.accessibility;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public final class AccessibilityNodeProviderCompat {
    /**
     * Declared as Object; it holds the provider built here, the caller's object as given, or null
     * below API 16.
     */
    public final Object provider;

    public AccessibilityNodeProviderCompat() {
        // On API 19 and up the provider also overrides findFocus; on 16 to 18 the base provider is
        // used; below 16 there is no platform provider, so provider stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.provider = new AccessibilityNodeProviderApi19(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.provider = new AccessibilityNodeProviderApi16(this);
        } else {
            this.provider = null;
        }
    }
    /**
     * Stores the argument without any type check, so it may be any object or null.
     */
    public AccessibilityNodeProviderCompat(Object provider) {
        this.provider = provider;
    }
    static class AccessibilityNodeProviderApi16 extends AccessibilityNodeProvider {
        final AccessibilityNodeProviderCompat compat;

        AccessibilityNodeProviderApi16(AccessibilityNodeProviderCompat compat) {
            this.compat = compat;
        }
        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            return null;
        }
        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            return null;
        }
        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return false;
        }
    }
    /**
     * Adds only a findFocus override to the API 16 provider, since the platform provider gained
     * that callback in API 19.
     */
    static final class AccessibilityNodeProviderApi19 extends AccessibilityNodeProviderApi16 {
        AccessibilityNodeProviderApi19(AccessibilityNodeProviderCompat compat) {
            super(compat);
        }
        @Override
        public final AccessibilityNodeInfo findFocus(int focus) {
            return null;
        }
    }
}
