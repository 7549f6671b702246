/*
 * Shows one page of a category grid and hands the chosen entry back to the parent editor.
 * newInstance stores the page index in the arguments, and onCreate reads it back. onCreateView
 * inflates the layout and binds the RecyclerView, and onViewCreated fills it from the
 * application-wide listarray entry for that page. A tap builds a folder name from the page index
 * and the tapped entry, gives it to the parent EditFragment, then asks the parent to go back.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.SlowMotionVideo.MyApplication;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.adapter.CategoryListAdapter;

public class PageFragment extends Fragment {

    public static final String ARG_PAGE = "ARG_PAGE";

    int mPage;

    @BindView(R.id.rvstickers)
    RecyclerView rvstickers;

    int positionlist;

    /**
     * Create the fragment through this factory rather than the constructor, because onCreate reads
     * the page from the arguments and fails if none were set.
     */
    public static PageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The grid shows four entries per row.
        rvstickers.setLayoutManager(new GridLayoutManager(getActivity(), 4));


        // The adapter gets the same per-page list that the click handler reads below, plus the
        // page index as text.
        final CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), ((MyApplication) getActivity().getApplication()).listarray.get(mPage), mPage + "");
        adapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(CategoryListAdapter.ItemHolder item, int position) {
                positionlist = position;


                // The entry is turned into text by string concatenation. For page 2 and an entry
                // whose text is x, the name is "2/x".
                String folderName = mPage + "/" + ((MyApplication) getActivity().getApplication()).listarray.get(mPage).get(positionlist);


                // If the parent is not an EditFragment, or there is no parent, the tap only
                // records the position.
                if (getParentFragment() instanceof EditFragment) {
                    ((EditFragment) getParentFragment()).addExpressionToWindow(folderName);
                    ((EditFragment) getParentFragment()).onBackPressed();
                }
            }
        });
        rvstickers.setAdapter(adapter);
    }


}
