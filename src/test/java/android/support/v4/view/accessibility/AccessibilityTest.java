/*
 * Robolectric tests of two support-library accessibility pieces: the wrapper that adapts a
 * TouchExplorationStateChangeListener to the platform manager, and the platform provider behind a
 * plain AccessibilityNodeProviderCompat.
 */
package android.support.v4.view.accessibility;

import android.content.Context;
import android.support.v4.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;
import android.support.v4.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListenerWrapper;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {

    @Test
    public void touchExplorationWrapperForwardsAndAFreshWrapperRemovesTheRegisteredOne() {
        final List<Boolean> changes = new ArrayList<>();
        TouchExplorationStateChangeListener listener = new TouchExplorationStateChangeListener() {
            @Override
            public void onTouchExplorationStateChanged(boolean enabled) {
                changes.add(enabled);
            }
        };
        AccessibilityManager manager = (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Adding a listener not yet registered returns true.
        assertTrue(manager.addTouchExplorationStateChangeListener(new TouchExplorationStateChangeListenerWrapper(listener)));

        // A fresh wrapper, not the registered one, still forwards to the wrapped listener.
        new TouchExplorationStateChangeListenerWrapper(listener).onTouchExplorationStateChanged(true);
        // Exactly one change, true, reached the listener.
        assertEquals(List.of(true), changes);

        // Removing with another wrapper of the same listener succeeds, so wrappers count as equal
        // when they wrap the same listener.
        assertTrue(manager.removeTouchExplorationStateChangeListener(new TouchExplorationStateChangeListenerWrapper(listener)));
        // The second removal finds nothing left and returns false.
        assertFalse(manager.removeTouchExplorationStateChangeListener(new TouchExplorationStateChangeListenerWrapper(listener)));
    }

    @Test
    public void providerExposesNoViews() {
        // A compat built without overrides; its platform provider is checked directly.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new AccessibilityNodeProviderCompat().provider;
        // Each call answers nothing: null for the node, the text search and the focus, and false
        // for the action.
        assertNull(provider.createAccessibilityNodeInfo(0));
        assertNull(provider.findAccessibilityNodeInfosByText("row", 0));
        assertFalse(provider.performAction(0, 0, null));
        assertNull(provider.findFocus(0));
    }
}
