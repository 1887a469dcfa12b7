/*
 * A dialog that lists past search keys and hands a tapped key back to the caller. Its window is
 * sized to 40% of the display width and 50% of its height. The caller fills the list with
 * setHistoryDataList and registers an OnHistorySearchListener. A tap on a row dismisses the dialog
 * and passes that row's key to the listener. The clear control only notifies the listener, so the
 * shown rows stay until setHistoryDataList is called again.
 */
package com.jalrolix.timeep.custom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.HistorySearchKey;

import java.util.ArrayList;
import java.util.List;

public class HistoryDialog extends Dialog {

    private Context mContext;

    private ListView listView;
    private Button cancelButton;
    private TextView clearButton;

    private BaseAdapter adapter;
    private OnHistorySearchListener listener;
    private List<HistorySearchKey> dataList;

    /**
     * The context is cast to Activity to read its display size, so a non-Activity context fails
     * here. On a 1920x1080 display the window becomes 768 wide and 540 tall.
     */
    public HistoryDialog(Context context) {
        super(context, R.style.MicroShareDialog);
        super.setContentView(R.layout.dialog_history);
        mContext = context;
        init();

        final Window dialogWindow = getWindow();
        final WindowManager m = ((Activity) mContext).getWindowManager();
        final Display d = m.getDefaultDisplay();
        final WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The int casts truncate, so an odd size such as 1081 * 0.5 gives 540.
        p.width = (int) (d.getWidth() * 0.4);
        p.height = (int) (d.getHeight() * 0.5);
        dialogWindow.setAttributes(p);
    }

    private void init() {
        listView = (ListView) super.findViewById(R.id.lv_history);
        TextView emptyView = (TextView) super.findViewById(R.id.history_empty);
        // The list shows the empty view whenever dataList holds no items.
        listView.setEmptyView(emptyView);
        clearButton = (TextView) super.findViewById(R.id.history_clear);
        cancelButton = (Button) super.findViewById(R.id.cancel_button);

        // The adapter is built on this same list instance, so setHistoryDataList changes it in
        // place and never replaces it.
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<HistorySearchKey>(mContext, dataList, R.layout.dialog_history_item) {
            @Override
            public void convert(ViewHolder viewHolder, final HistorySearchKey item) {
                viewHolder.setText(R.id.history_text, item.search_key);
                viewHolder.setOnClickListener(R.id.history_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, tapping a row does nothing, not even dismissing
                        // the dialog.
                        if (listener != null) {
                            dismiss();
                            listener.onHistorySearch(item.search_key);
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear action leaves dataList untouched; only the listener is told.
                if (listener != null) {
                    listener.onHistoryClear();
                }
            }
        });
    }

    /**
     * The given items are copied into the list the adapter shares, and the adapter is then told to
     * redraw. Later changes to the caller's list are not seen.
     */
    public void setHistoryDataList(List<HistorySearchKey> list) {
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnHistorySearchListener(OnHistorySearchListener listener) {
        this.listener = listener;
    }

    /**
     * Builds ten entries whose keys end in 0 through 9, each with type 1.
     */
    private List<HistorySearchKey> getDataList() {
        List<HistorySearchKey> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HistorySearchKey key = new HistorySearchKey();
            key.search_key = "我的搜索" + i;
            key.type = 1;
            list.add(key);
        }
        return list;
    }

    /**
     * onHistorySearch receives the search_key of the tapped row; onHistoryClear receives nothing.
     */
    public interface OnHistorySearchListener {
        void onHistorySearch(String key);

        void onHistoryClear();
    }
}
