/*
 * Stand-in for the support library's LinearLayoutManager: RecyclerView here is a platform list,
 * which always lays its rows out vertically.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
