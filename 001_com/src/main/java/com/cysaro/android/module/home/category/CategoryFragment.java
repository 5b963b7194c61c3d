package com.cysaro.android.module.home.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysaro.android.R;
import com.cysaro.android.bean.IconBean;

import java.util.List;

/**
 * One page of the home category pager: the icons of one category in a five-column grid (the
 * first page shows up to 15 with a larger first row, the others up to 10); a tap opens the icon.
 */
public class CategoryFragment extends Fragment {

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        RecyclerView recycler = view.findViewById(R.id.recycler_category);
        Bundle args = getArguments();
        // Without arguments the page counts as the first, position 0, and stays empty.
        int position = args == null ? 0 : args.getInt("category_position");
        CategoryAdapter adapter = new CategoryAdapter(position);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, i) -> IconRouter.open(getContext(), (IconBean) a.getData().get(i)));
        if (args != null) {
            // The stored value must be a List of IconBean. The cast is unchecked, so another type
            // fails only when a row is bound or tapped.
            adapter.setList((List<IconBean>) args.getSerializable("category_data"));
        }
        return view;
    }
}
