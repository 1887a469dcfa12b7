/*
 * A row holder that finds a child view by id and casts it to whatever type the caller assigns.
 */
package com.jalrolix.timeep.ui.view.treerecyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }
}
