/*
 * Declares a bare RecyclerView view holder whose protected constructor passes null as its item
 * view.
 */
package com.torteren.memory.cleanmaster.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class MainFunctionAdapter$FunctionViewHolder extends RecyclerView.ViewHolder {

    protected MainFunctionAdapter$FunctionViewHolder() {
        super(null);
    }
}
