/*
 * A RecyclerView using this manager survives an out-of-range index during layout: the pass ends
 * early with a single fixed log line under the "dravenix" tag, and the exception with its message
 * is discarded.
 */
package uk.co.dravenix.wifianalyzer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager that logs and ignores index errors thrown while laying out children.
 */
public class WrappedLinearLayoutManager extends LinearLayoutManager {

    public WrappedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("dravenix", "LayoutManager OOB Exception");
        }
    }
}
