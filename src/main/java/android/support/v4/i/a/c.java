package android.support.v4.i.a;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public final class c {
    public final Object a;

    public c() {
        // On API 19 and up the provider also overrides findFocus; on 16 to 18 the base provider is
        // used; below 16 there is no platform provider, so a stays null.
        if (Build.VERSION.SDK_INT >= 19) {
            this.a = new b(this);
        } else if (Build.VERSION.SDK_INT >= 16) {
            this.a = new a(this);
        } else {
            this.a = null;
        }
    }
    /**
     * Wraps a provider object created elsewhere without checking its type.
     */
    public c(Object provider) {
        a = provider;
    }
    /**
     * Every lookup returns null or false, so no virtual view is ever exposed or acted on.
     */
    static class a extends AccessibilityNodeProvider {
        final c a;

        a(c compat) {
            this.a = compat;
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
     * findFocus exists on the platform provider only from API 19, which is why this subclass is
     * created only there.
     */
    static final class b extends a {
        b(c compat) {
            super(compat);
        }
        @Override
        public final AccessibilityNodeInfo findFocus(int focus) {
            return null;
        }
    }
}
