/*
 * Stand-in for the support library's Fragment (not served by any registry here): the platform's
 * own Fragment under the support name.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
