/*
 * Binds activity review records to comment rows. Each row shows the time, the author's name and
 * the content, plus an avatar loaded by URL. When a record names the user it replies to, the name
 * line becomes "author + literal + target" with the literal coloured, and a matching reply prefix
 * is removed from the content. Taps on the reply icon go to the listener set with
 * setOnItemClickListener, with the row position passed on.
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
import com.jalrolix.timeep.bean.ActivityReviewInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 * 活动评论Adapter
 */
public class PlHdAdapter extends BaseAdapter {
    // 上下文
    public Context context;
    // 列表内容集合
    public List<ActivityReviewInfo> list;
    // 布局转换
    private LayoutInflater mInflater;
    // 列表
    private ListView listView;

    /**
     * 设置item监听事件
     */
    public onItemClickListener mListener = null;
    /**
     * The list is kept by reference, so callers change it and then notify the adapter.
     */
    public PlHdAdapter(Context context, List<ActivityReviewInfo> list, ListView listView) {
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
        // Returns the boxed position rather than the review object.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Recycled rows reuse their holder from the view tag. Every field below is rebound, so no
     * value from a previous row is left behind.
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
        ActivityReviewInfo hfInfo = list.get(position);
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
        if (!TextUtils.isEmpty(talkName)){
            SpannableString ss = new SpannableString(replyName+"回复:"+talkName);
            // The span covers the three characters of the literal placed after the author's name.
            // For an author name of length 3, it colours indices 3 to 6. The colour is fully
            // opaque ARGB.
            ss.setSpan(new ForegroundColorSpan(0xFFEE8B55), replyName.length(), replyName.length()+3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.xm.setText(ss);
            // The content is stripped only when it begins with the same prefix the reply dialog
            // puts in its hint. String.replace removes every occurrence of that text, not only the
            // leading one.
            if (hfContent.startsWith("回复@"+talkName+":")) {
                vh.pl.setText(hfContent.replace("回复@"+talkName+":", ""));
            }else {
                vh.pl.setText(hfContent);
            }
        }else {
            vh.xm.setText(replyName);
            vh.pl.setText(hfContent);
        }
        vh.hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is registered are ignored.
                if (mListener != null){
                    mListener.onItemClick(v, position);
                }
            }
        });
        if(!TextUtils.isEmpty(picUrl)){
            // Picasso cancels any earlier request bound to the same ImageView, so a recycled row
            // does not end up showing the previous row's avatar.
            Picasso.with(context).load(picUrl).placeholder(R.drawable.heard_icon).into(vh.tx);
        }else {
            // An empty URL skips the network and shows the default head icon at once.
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
    /**
     * The position passed is the adapter index, which equals the list index because this adapter
     * has no header row.
     */
    public interface onItemClickListener{
        public void onItemClick(View v, int position);
    }
    }
