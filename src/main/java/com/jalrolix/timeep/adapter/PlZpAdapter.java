/*
 * Shows comments on a piece of work, one row per WritReviewInfo, using the same comment row layout
 * as the other comment adapters. Binding reads five trimmed fields from the record. When a reply
 * target is named, it builds a tinted "author, literal, target" line and drops a leading reply
 * prefix from the text. The avatar comes from Picasso or a default drawable. Reply-icon taps are
 * forwarded to an optional listener with the row index.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.WritReviewInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 * 作品评论Adapter
 *
 */
public class PlZpAdapter extends BaseAdapter {
    // 上下文
    public Context context;
    // 列表内容集合
    private List<WritReviewInfo> list;
    // 布局转换
    private LayoutInflater mInflater;
    // 列表
    private ListView listView;

    /**
     * 设置item监听事件
     */
    public onItemClickListener mListener = null;
    /**
     * The list reference is kept as given; the adapter reads it on each getCount and getView.
     */
    public PlZpAdapter(Context context, List<WritReviewInfo> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        // Callers receive an Integer equal to the position, not the WritReviewInfo.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * position is final because the click listener below captures it.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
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
        WritReviewInfo hfInfo = list.get(position);
        // 评论时间
        String sjValue = hfInfo.getReviewDate().trim();
        // 评论内容
        String hfContent = hfInfo.getContent().trim();
        // 回复用户姓名
        String talkName = hfInfo.getRepateTrueName().trim();
        // 评论用户姓名
        String replyName = hfInfo.getTrueName().trim();
        // 用户头像
        String picUrl = hfInfo.getHeadPicture().trim();

        vh.sj.setText(sjValue);
        // An empty target name means a top-level comment, so the plain author name and the
        // unmodified content are shown.
        if (!TextUtils.isEmpty(talkName)){
            SpannableString ss = new SpannableString(replyName+"回复:"+talkName);
            // The start offset is the author name's length, and the end is three characters later,
            // matching the length of the inserted literal. For a name of length 2, indices 2 to 5
            // are tinted.
            ss.setSpan(new ForegroundColorSpan(0xFFEE8B55), replyName.length(), replyName.length()+3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.xm.setText(ss);
            if (hfContent.startsWith("回复@"+talkName+":")) {
                // Every occurrence of the prefix text is removed, but only when the content starts
                // with it.
                vh.pl.setText(hfContent.replace("回复@"+talkName+":", ""));
            }else {
                vh.pl.setText(hfContent);
            }
        }else {
            vh.xm.setText(replyName);
            vh.pl.setText(hfContent);
        }
        // The listener is set again on each bind so a recycled row reports its current position.
        vh.hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemClick(v, position);
                }
            }
        });
        if(!TextUtils.isEmpty(picUrl)){
            // The head icon is shown as a placeholder while the download runs.
            Picasso.with(context).load(picUrl).placeholder(R.drawable.heard_icon).into(vh.tx);
        }else {
            vh.tx.setImageResource(R.drawable.heard_icon);
        }
        return v;

    }
    public void setOnItemClickListener(onItemClickListener listener){
        mListener = listener;
    }
    class ViewHolder {
        ImageView tx;
        TextView xm;
        TextView sj;
        TextView pl;
        ImageView hf;
    }
    public interface onItemClickListener{
        public void onItemClick(View v, int position);
    }
}
