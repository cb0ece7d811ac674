/* Stand-in for the auto image slider library's SliderViewAdapter: makes the pages of a SliderView (not served here). */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {
    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    /** Creates and binds the page at a position and returns its view. */
    View createPage(ViewGroup parent, int position) {
        VH holder = onCreateViewHolder(parent);
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
