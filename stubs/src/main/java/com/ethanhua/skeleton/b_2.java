package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Skeleton's Skeleton (not served; b_2 and its members carry the obfuscated names the
 * program calls): a(RecyclerView) builds a skeleton screen for a list. While it shows, the list holds
 * count placeholder rows of the given layout instead of its adapter's rows, and, when frozen, takes
 * no touches; hide() gives the list its adapter back. The shimmer settings (o, n, l, k) are taken
 * but no shimmer is drawn: the program turns it off.
 */
public class b_2 {

    public static Builder a(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layoutId;
        private int count = 10;
        private boolean frozen = true;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The list's own adapter, given back by hide(). */
        public Builder j(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        /** The placeholder row's layout. */
        public Builder p(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Shimmer on or off. */
        public Builder o(boolean shimmer) {
            return this;
        }

        /** Whether the list takes no touches while the skeleton shows. */
        public Builder q(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        /** Shimmer duration. */
        public Builder n(int duration) {
            return this;
        }

        /** Number of placeholder rows. */
        public Builder m(int count) {
            this.count = count;
            return this;
        }

        /** Shimmer colour. */
        public Builder l(int color) {
            return this;
        }

        /** Shimmer angle. */
        public Builder k(int angle) {
            return this;
        }

        /** Shows the skeleton. */
        public a_2 r() {
            final RecyclerView.OnItemTouchListener blocker = new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    return true;
                }
            };
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return count;
                }
            });
            if (frozen) {
                recyclerView.addOnItemTouchListener(blocker);
            }
            return () -> {
                recyclerView.removeOnItemTouchListener(blocker);
                recyclerView.setAdapter(adapter);
            };
        }
    }
}
