/*
 * Shows resource cards in a three-column grid. newInstance takes the caller's list, appends index_
 * sample entries to it, and stores it on the new fragment. onCreateView binds the RecyclerView and
 * calls setupView, which sets the grid layout, the gutters and an adapter. That adapter is backed
 * by the same list, so the caller's list and the grid share the same entries.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.PublishStep2ResouceAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.library.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PublishStep2ResouceFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    private PublishStep2ResouceAdapter adapter;

    /**
     * Held by each instance. newInstance sets the list reference to the caller's list.
     */
    private List<PublishStep2ResouceObj> resouceObjs = new ArrayList<>();

    /**
     * Static, so the last value passed to newInstance is shared; it is only read by the fill loop.
     */
    private static int index = 1;

    public static PublishStep2ResouceFragment newInstance(List<PublishStep2ResouceObj> publishStep2ObjList, int index_) {
        final PublishStep2ResouceFragment fragment = new PublishStep2ResouceFragment();

        // This is the caller's own list, so the loop below grows it in place; a second call with
        // the same list appends another batch.
        fragment.resouceObjs = publishStep2ObjList;

        index = index_;

        // With index_ = 2, two entries are added, with ids, image types and statuses "0" and "1".
        for (int i = 0; i < index; i++) {
            PublishStep2ResouceObj resouceObj = new PublishStep2ResouceObj();
            resouceObj.setResouceId(i + "");
            resouceObj.setImgType(i + "");
            resouceObj.setResouceTitle("在山的那边");
            resouceObj.setResouceName("王家新");
            resouceObj.setResouceType("教学分类");
            resouceObj.setResouceTime("2019.11.05");
            resouceObj.setResouceStatus(i + "");
            fragment.resouceObjs.add(resouceObj);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_publish_step2_resouce, container, false);
        ButterKnife.bind(PublishStep2ResouceFragment.this, view);
        setupView();

        return view;
    }

    private void setupView() {

        // Converts 15dp to pixels for the current screen; at a density of 2.0 this gives 30.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rvAcWrtings.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);

        rvAcWrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.bottom = space;
                // With space = 30, column 0 gets 30 left and 10 right, column 1 gets 20 and 20,
                // and column 2 gets 10 and 30. Each cell therefore loses 40 px and keeps the same
                // width, and both the outer margins and the inner gaps come to 30.
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 2 / 3;
                    outRect.right = space * 2 / 3;

                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });

        // The adapter holds the same list that newInstance filled, so entries the caller adds
        // later show up only after the adapter is notified.
        adapter = new PublishStep2ResouceAdapter(R.layout.item_publish_step2_resouce, resouceObjs);
        rvAcWrtings.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {

    }
}
