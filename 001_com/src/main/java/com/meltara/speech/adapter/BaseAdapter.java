package com.meltara.speech.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown in one layout; subclasses fill a row in
 * bindItem. Taps on a row, or on the child views registered by id, reach the click listeners.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    public final int layoutResId;
    public List<T> data;
    public List<Integer> childClickViewIds = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public OnItemClickListener onItemChildClickListener;

    public BaseAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is kept, not copied, so the caller's later changes to it show here. Null
        // becomes an empty list, so getItemCount never fails.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract void bindItem(ViewHolder holder, T item);

    public void setData(List<T> list) {
        // Unlike the constructor, this copies the list, so the caller's later edits reach the
        // adapter only through another setData.
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Add ids before rows are created: onCreateViewHolder wires them once per holder, so ids added
     * later miss the rows already made.
     */
    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        // The listener field is read at tap time, so a listener set after the rows exist still
        // gets taps.
        holder.itemView.setOnClickListener(v -> onClick(onItemClickListener, holder, v));
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            // An id that this layout lacks is skipped without error.
            if (child != null) {
                // A child tap goes to the child listener when there is one, else to the row's.
                child.setOnClickListener(v -> onClick(onItemChildClickListener != null ? onItemChildClickListener : onItemClickListener, holder, v));
            }
        }
        return holder;
    }

    private void onClick(OnItemClickListener listener, ViewHolder holder, View view) {
        // The position is read at tap time, not bind time, so a moved row reports where it is now.
        // NO_POSITION, for a row being removed or not yet laid out, drops the tap.
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(this, view, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** A row's views, looked up once by id. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each lookup by id is cached per holder, so findViewById runs once per id for a row.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            ((TextView) view).setText(text);
            return this;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter<?> adapter, @NonNull View view, int position);
    }
}
