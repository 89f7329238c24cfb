/*
 * Shows a list of names as RecyclerView rows inflated from item_album, where the row view itself
 * is the TextView. A tap on a row passes the tapped view, the bound position and that name to an
 * optional listener, which can be set after construction.
 */
package com.evlevan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevan.listener.ItemClickListener;

import java.util.List;

/**
 * One row per song name; a tap on a row hands its view, position and name to the listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private final Context context;
    private final List<String> names;
    private ItemClickListener itemClickListener;

    public AlbumAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String name = names.get(position);
        holder.nameText.setText(name);
        // The click handler is set again on every bind and keeps this bind's position and name.
        // The listener field is read at tap time, so a listener set after binding still gets taps,
        // and a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, name);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            // Assumes the root of item_album is a TextView; any other root type throws
            // ClassCastException here.
            nameText = (TextView) itemView;
        }
    }
}
