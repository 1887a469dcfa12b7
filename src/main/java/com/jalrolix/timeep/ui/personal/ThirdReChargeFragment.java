/*
 * Shows three fixed plans in a three-column grid through ElectricSchoolBagAdapter, marks the
 * tapped plan as the adapter's selection, and puts a pay button below the grid.
 */
package com.jalrolix.timeep.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrolix.timeep.R;
import com.library.base.BaseFragment;
import com.library.model.entity.ElectricSchoolBagObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Third-party recharge of the school bag: the plans to pick from and the pay button. No payment
 * channel is available in this build, so paying always reports the payment as failed.
 */
public class ThirdReChargeFragment extends BaseFragment {
    /**
     * Kept as a field so the click listener can update the selection on this same adapter.
     */
    private ElectricSchoolBagAdapter adapter;

    public static ThirdReChargeFragment newInstance() {
        return new ThirdReChargeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ElectricSchoolBagAdapter(getActivity(), plans());
        // The tapped view's tag under R.string.tag_obj must be an Integer position, or the cast
        // throws; the whole list is redrawn so both the old and the new selection update.
        adapter.setOnClickListener(v -> {
            adapter.setSelPosition((Integer) v.getTag(R.string.tag_obj));
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView);
        Button btnPay = new Button(getActivity());
        btnPay.setText("立即支付");
        btnPay.setOnClickListener(v -> showToast(getString(R.string.pay_fail)));
        root.addView(btnPay);
        return root;
    }

    /**
     * Builds the plans from two parallel arrays matched by index; for example, index 1 gives 包季 at
     * price "28". prices must be at least as long as names, because the loop counts over names.
     */
    private List<ElectricSchoolBagObj> plans() {
        List<ElectricSchoolBagObj> list = new ArrayList<>();
        String[] names = {"包月", "包季", "包年"};
        String[] prices = {"10", "28", "100"};
        for (int i = 0; i < names.length; i++) {
            ElectricSchoolBagObj obj = new ElectricSchoolBagObj();
            obj.setProductType(names[i]);
            obj.setPrice(prices[i]);
            list.add(obj);
        }
        return list;
    }
}
