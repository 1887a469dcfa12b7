/*
 * Feeds a ListView with one header row followed by one row per comment map. The header is row 0
 * and always shows the four strings given to the constructor, so every comment index is shifted
 * down by one. The two row kinds use separate layouts and view holders. A comment row's reply icon
 * opens a bottom-aligned dialog whose input hint names that comment's author.
 */
package com.jalrolix.timeep.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.util.List;
import java.util.Map;

public class PlAdapter extends BaseAdapter {

    /**
     * Must match the number of distinct values getItemViewType can return, so the ListView keeps
     * separate recycle pools for header and comment rows.
     */
    private final int TYPE_COUNT = 2;

    private final int FIRST_TYPE = 0;

    private final int OTHERS_TYPE = 1;

    /**
     * Rewritten on every getView call; it holds only the type of the row being bound.
     */
    private int currentType;

    private LayoutInflater mInflater;
    public Context context;

    public List<Map<String, Object>> list;


    /**
     * Header strings supplied by the caller; only row 0 reads them.
     */
    private String bt;

    private String sj;

    private String ly;

    private String hp;

    /**
     * Holds the most recent dialog from showDialog, so the cancel button closes whichever dialog
     * was opened last.
     */
    AlertDialog dialog;

    public PlAdapter(Context context, List<Map<String, Object>> list,
                     String bt, String sj, String ly, String hp) {
        this.context = context;
        this.list = list;
        this.bt = bt;
        this.sj = sj;
        this.ly = ly;
        this.hp = hp;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The extra row is the header. For example, three comments give a count of 4.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no backing map, so it returns null; row n maps to list index n-1.
        return position > 0 ? list.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        return position == 0 ? FIRST_TYPE : OTHERS_TYPE;
    }

    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    public boolean isEnabled(int position) {
        // Every row, header included, is reported as disabled, so rows are not clickable or
        // selectable as list items.
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        currentType = getItemViewType(position);
        // Because there are two view types, a recycled convertView always comes from the same
        // type's pool, so casting its tag to that holder class holds.
        if (currentType == FIRST_TYPE) {
            FirstViewHolder vh = null;
            if (convertView == null) {
                v = mInflater.inflate(R.layout.newsinfotitle, parent, false);
                vh = new FirstViewHolder();
                vh.title = (TextView) v.findViewById(R.id.news_title);
                vh.ly = (TextView) v.findViewById(R.id.fl_name);
                vh.sj = (TextView) v.findViewById(R.id.sj);
                vh.hp = (TextView) v.findViewById(R.id.hptv);
                v.setTag(vh);
            } else {
                vh = (FirstViewHolder) v.getTag();
            }
            vh.title.setText(bt);
            vh.ly.setText(ly);
            vh.sj.setText(sj);
            vh.hp.setVisibility(View.VISIBLE);
            // The header count is shown with a fixed text suffix appended.
            vh.hp.setText(hp + "好评");
        } else {
            ViewHolder vh = null;
            if (convertView == null) {
                v = mInflater.inflate(R.layout.pl_item, parent, false);
                vh = new ViewHolder();
                vh.tx = (ImageView) v.findViewById(R.id.tx);
                vh.xm = (TextView) v.findViewById(R.id.xm);
                vh.pl = (TextView) v.findViewById(R.id.pl);
                vh.sj = (TextView) v.findViewById(R.id.sj);
                vh.hf = (ImageView) v.findViewById(R.id.hfiv);
                v.setTag(vh);
            } else {
                vh = (ViewHolder) v.getTag();
            }
            // Position 2, for example, reads list index 1. Each map must hold Strings under "xm",
            // "pl" and "sj" and a Bitmap under "tx", or the casts throw ClassCastException.
            Map<String, Object> map = list.get(position - 1);
            String xm = (String) map.get("xm");
            vh.xm.setText(xm);
            vh.pl.setText((String) map.get("pl"));
            vh.sj.setText((String) map.get("sj"));
            vh.tx.setImageBitmap((Bitmap) map.get("tx"));
            // The listener is replaced on every bind, so a recycled row always opens the dialog
            // for its current author.
            vh.hf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(xm);
                }
            });

        }
        return v;

    }

    class ViewHolder {
        ImageView tx;

        TextView xm;

        TextView sj;

        TextView pl;

        ImageView hf;
    }

    class FirstViewHolder {
        TextView title;

        TextView ly;

        TextView sj;

        TextView hp;
    }

    public void showDialog(String xm) {
        // A new dialog is built on each call and placed at the bottom of the window before its
        // content view is attached.
        AlertDialog.Builder bulider = new AlertDialog.Builder(context);
        dialog = bulider.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        View vv = View.inflate(context, R.layout.hf, null);
        Button qx = (Button) vv.findViewById(R.id.qx);
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditText et = (EditText) vv.findViewById(R.id.et);
        et.setHint("回复@" + xm + ":");
        Button button = (Button) vv.findViewById(R.id.fs);
        // Zero spacing makes the inflated layout fill the dialog edge to edge.
        dialog.setView(vv, 0, 0, 0, 0);
        dialog.show();
    }
}
