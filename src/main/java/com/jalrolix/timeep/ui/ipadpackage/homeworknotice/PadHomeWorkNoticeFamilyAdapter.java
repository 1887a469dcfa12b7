/*
 * Feeds a RecyclerView with homework notices, plus an optional header row and footer row chosen by
 * the mode given to the constructor. getItemCount and getItemViewType derive the rows from that
 * mode and the notice list, and noticeIndex maps a row back to a list index. onBindViewHolder
 * fills notice rows from the list and the footer from mState. addAll, resetItem and clear change
 * the list and send the matching notify calls, while setState changes the footer state and can
 * redraw the last row. The listener from setItemClickListener goes on each notice row, which
 * carries its notice object as a tag.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.model.entity.WorkNoticeObj;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PadHomeWorkNoticeFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Holds only notices; header and footer rows are not stored here, so row positions and list
     * indexes differ by the header offset.
     */
    List<WorkNoticeObj> workNoticeObjList;

    /**
     * multi-type
     */
    private static final int VIEW_TYPE_HEADER = -1;
    /**
     * Notice rows take their type from WorkNoticeObj.getType, and among those values only
     * VIEW_TYPE_THREE gets a holder.
     */
    private static final int VIEW_TYPE_FOOTER = -2;
    // 第三种item的类型
    public static final int VIEW_TYPE_THREE = 3;
    /**
     * status
     */
    public final static int STATE_NO_MORE = 1;
    /**
     * onBindViewHolder reads these: STATE_NO_MORE shows the end text, STATE_HIDE hides the whole
     * footer row.
     */
    public final static int STATE_HIDE = 5;


    /**
     * behavior mode
     */
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    /**
     * Any other mode value gives neither header nor footer, and each row then maps straight to the
     * notice at the same index.
     */
    public static final int BOTH_HEADER_FOOTER = 3;

    /**
     * Starts as STATE_HIDE and is reset to it by clear; a change only shows once the footer row is
     * bound again.
     */
    protected int mState;

    private int BEHAVIOR_MODE;// header/footer 模式

    /**
     * Null until setItemClickListener is called; rows bound earlier keep the old listener until
     * they are rebound.
     */
    private View.OnClickListener clickListener;

    public PadHomeWorkNoticeFamilyAdapter(Context context, int behaviorMode) {
        this.context = context;
        this.BEHAVIOR_MODE = behaviorMode;
        this.mState = STATE_HIDE;
        workNoticeObjList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only VIEW_TYPE_THREE, the header and the footer types are accepted. Any other view type
        // throws here. The header row is an empty view.
        if (viewType == VIEW_TYPE_THREE) {
            holder = new ViewHolderThree(LayoutInflater.from(context).inflate(R.layout.item_work_notice_teach_pad, parent, false));
        } else if (viewType == VIEW_TYPE_FOOTER) {
            holder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_footer_view, parent, false));
        } else if (viewType == VIEW_TYPE_HEADER) {
            holder = new RecyclerView.ViewHolder(new View(context)) {
            };
        } else {
            throw new IllegalArgumentException("you have to impl the interface when using this viewType");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, int position) {
        switch (holders.getItemViewType()) {
            case VIEW_TYPE_THREE:
                ViewHolderThree holderThree = (ViewHolderThree) holders;
                // From here on, position is the list index: with a header, row 1 gives index 0.
                position = noticeIndex(position);

                holderThree.tvFamilyNoticeName.setText(workNoticeObjList.get(position).getWorkNoticeObj().getSubjectObj().getSubjectName());

                try {
                    // Title and content are URL-decoded as UTF-8, so a plus sign becomes a space
                    // and percent escapes become characters.
                    holderThree.tvFamilyNoticeUnitName.setText(URLDecoder.decode(workNoticeObjList.get(position).getWorkNoticeObj().getWorkTitle(), "utf-8"));
                    holderThree.tvContent.setText(URLDecoder.decode(workNoticeObjList.get(position).getWorkNoticeObj().getWorkContent(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }catch (IllegalArgumentException e){
                    holderThree.tvFamilyNoticeUnitName.setText(workNoticeObjList.get(position).getWorkNoticeObj().getWorkTitle());
                    holderThree.tvContent.setText(workNoticeObjList.get(position).getWorkNoticeObj().getWorkContent());
                }
                holderThree.tvFamilyHomeworkFrame.setText(workNoticeObjList.get(position).getWorkNoticeObj().getAnswerTimeFrame());
                // The red dot shows when getIsNew() is 0 and is hidden with INVISIBLE, so it keeps
                // its space in the layout.
                holderThree.ivRedCircle.setVisibility((workNoticeObjList.get(position).getWorkNoticeObj().getIsNew() == 0) ? View.VISIBLE : View.INVISIBLE);
                // The notice object rides on the clickable view under key R.string.tag_obj, so one
                // shared listener can tell which notice was tapped.
                holderThree.llFamilyNotice.setTag(R.string.tag_obj, workNoticeObjList.get(position).getWorkNoticeObj());
                holderThree.llFamilyNotice.setOnClickListener(clickListener);
                break;
            case VIEW_TYPE_FOOTER:
                FooterViewHolder fvh = (FooterViewHolder) holders;
                // A recycled footer may have been hidden by STATE_HIDE, so it is made visible
                // again before the state decides.
                fvh.itemView.setVisibility(View.VISIBLE);
                // States other than these two leave the footer visible, with its text and progress
                // bar as last set.
                switch (mState) {
                    // The text is set and shown while the progress bar is hidden.
                    case STATE_NO_MORE:
                        fvh.tv_footer.setText("没有更多数据");
                        fvh.tv_footer.setVisibility(View.VISIBLE);
                        fvh.pb_footer.setVisibility(View.GONE);
                        break;
                    case STATE_HIDE:
                        fvh.itemView.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * With showFooter the last row is rebound, and that row is the footer only in ONLY_FOOTER and
     * BOTH_HEADER_FOOTER mode. With false, the new state shows at the footer's next bind.
     */
    public void setState(int state, boolean showFooter) {
        this.mState = state;
        if (showFooter) {
            updateItem(getItemCount() - 1);
        }
    }

    public int getState() {
        return mState;
    }

    public void updateItem(int position) {
        // Positions at or past the row count are ignored.
        if (getItemCount() > position) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // Example: 3 notices give 4 rows with ONLY_FOOTER or ONLY_HEADER, and 5 with
        // BOTH_HEADER_FOOTER.
        if (BEHAVIOR_MODE == ONLY_FOOTER || BEHAVIOR_MODE == ONLY_HEADER) {
            count = workNoticeObjList.size() + 1;
        } else if (BEHAVIOR_MODE == BOTH_HEADER_FOOTER) {
            count = workNoticeObjList.size() + 2;
        } else {
            count = workNoticeObjList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // The header is checked first. With BOTH_HEADER_FOOTER and no notices, position 0 is the
        // header and position 1 the footer. Remaining positions take the type of their notice.
        if (position == 0 && (BEHAVIOR_MODE == ONLY_HEADER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER)) {
            return VIEW_TYPE_HEADER;
        } else if ((position + 1) == getItemCount() && (BEHAVIOR_MODE == ONLY_FOOTER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER)) {
            return VIEW_TYPE_FOOTER;
        } else {
            return workNoticeObjList.get(noticeIndex(position)).getType();
        }
    }

    /**
     * The notice shown at a row: in ONLY_HEADER and BOTH_HEADER_FOOTER mode row 0 is the header,
     * so the notices start one row down.
     */
    private int noticeIndex(int position) {
        return (BEHAVIOR_MODE == ONLY_HEADER || BEHAVIOR_MODE == BOTH_HEADER_FOOTER) ? position - 1 : position;
    }

    public void addAll(List<WorkNoticeObj> data) {
        if (data != null) {
            // the inserted range starts where the list ended before adding, one row down after a
            // header (noticeIndex(0) is -1 then)
            int start = workNoticeObjList.size() - noticeIndex(0);
            // Example: with ONLY_HEADER, 3 notices and 2 added, start is 3 - (-1) = 4 and rows 4
            // and 5 are inserted. With ONLY_FOOTER start is 3, the old footer position, so new
            // rows go in before it.
            workNoticeObjList.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * Null data leaves the list as it is. Otherwise clear sends a full change, and addAll then
     * sends a range insert.
     */
    public final void resetItem(List<WorkNoticeObj> data) {
        if (data != null) {
            clear();
            addAll(data);
        }
    }

    public final void clear() {
        workNoticeObjList.clear();
        // False because notifyDataSetChanged just below redraws every row, the footer included.
        setState(STATE_HIDE, false);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changes made through it send no notify calls.
     */
    public List<WorkNoticeObj> getWorkNoticeObjList() {
        return workNoticeObjList;
    }

    /**
     * Looks up its two views with findViewById instead of ButterKnife, so the footer layout must
     * hold pb_footer and tv_footer.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pb_footer;
        TextView tv_footer;

        FooterViewHolder(View view) {
            super(view);
            pb_footer = (ProgressBar) view.findViewById(R.id.pb_footer);
            tv_footer = (TextView) view.findViewById(R.id.tv_footer);
        }
    }

    /**
     * 家庭作业标题
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {

        @Bind(R.id.rl_work_family)
        RelativeLayout rlWorkFamily;

        @Bind(R.id.tv_header)
        TextView tvNoticeTitle;


        public ViewHolderOne(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 日期标题
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {

        @Bind(R.id.rl_work_family)
        RelativeLayout rlWorkFamily;

        @Bind(R.id.tv_header)
        TextView tvPreviewTime;

        /**
         * Like ViewHolderOne, it binds tv_header and rl_work_family, and onCreateViewHolder does
         * not create it either.
         */
        public ViewHolderTwo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 第三种Item
     */
    class ViewHolderThree extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_subject)
        TextView tvFamilyNoticeName;

        @Bind(R.id.tv_subjectName)
        TextView tvFamilyNoticeUnitName;

        @Bind(R.id.iv_red_circle)
        ImageView ivRedCircle;

        @Bind(R.id.tv_answerTime_frame)
        TextView tvFamilyHomeworkFrame;

        /**
         * Must match the FrameLayout cast in the binder; onBindViewHolder sets the tag and click
         * listener here.
         */
        @Bind(R.id.ll_family_notice)
        FrameLayout llFamilyNotice;

        @Bind(R.id.tv_content)
        TextView tvContent;

        /**
         * Built in onCreateViewHolder for VIEW_TYPE_THREE; binding fails if the inflated layout
         * lacks any of these six ids.
         */
        public ViewHolderThree(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
