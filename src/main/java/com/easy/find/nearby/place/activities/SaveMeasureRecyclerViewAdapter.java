/*
 * Binds the Measure list shared with SaveActivity to grid rows, each showing "n.name" and a delete
 * button. A row click hands the measure's id to SaveActivity.loadMeasure, so the context passed in
 * must be a SaveActivity. Delete blanks the measure's stored record, removes it from the list,
 * rewrites "ALL_MEASURE", sorts the list and refreshes every row.
 */
package com.easy.find.nearby.place.activities;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.find.nearby.place.R;
import com.easy.find.nearby.place.model.Measure;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class SaveMeasureRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * This is the same list object SaveActivity holds, so removals here are seen by its later
     * saves.
     */
    private final List<Measure> measures;
    private Context context;
    public SaveMeasureRecyclerViewAdapter(List<Measure> items,Context context) {
        measures = items;
        this.context = context;
    }
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.measure_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(final ViewHolder holder, final int position) {
        holder.measure = measures.get(position);
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SaveActivity)context).loadMeasure(measures.get(position).getId());
            }
        };
        // Numbering starts at 1, so a measure named "Park" at position 0 shows as "1.Park".
        holder.nameView.setText(String.valueOf(position + 1)+ "."+measures.get(position).getName());
        holder.rootView.setOnClickListener(onClickListener);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.clickFeedback(v.getContext());
                // The measure's own record is overwritten with an empty string under its id key.
                Libs.putString(context.getApplicationContext(),String.valueOf(measures.get(position).getId()),"");
                measures.remove(position);
                // "ALL_MEASURE" is written before the sort, so the stored order is the order
                // before sorting; the sort uses Measure's natural ordering.
                Libs.putString(context.getApplicationContext(),"ALL_MEASURE",new Gson().toJson(measures));
                Collections.sort(measures);
                // Rebinding every row refreshes the position each click listener captured.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return measures.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final AppCompatImageView deleteButton;
        public Measure measure;
        public ViewHolder(View view) {
            super(view);
            rootView = view;
            nameView = view.findViewById(R.id.name);
            deleteButton = view.findViewById(R.id.delete);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameView.getText() + "'";
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The base adapter is untyped, so the holder is cast to this class's ViewHolder, which is
        // the only kind onCreateViewHolder makes.
        bindItemViewHolder((ViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }
}
