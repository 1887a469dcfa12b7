/*
 * Renders the lesson tabs of a publishing step as a ListView in which one row is selected and the
 * final row acts as an add control. The selected row gets a side bar, blue text and a delete
 * button. Tapping the final row inserts a new lesson just before it and selects that new lesson.
 * After each tap the adapter passes the selected index and its list to the static
 * MFlippedPublishStep2Activity.showLayoutHideArea, so the activity and the adapter read the same
 * list object.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedPublishStep2Activity;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2Obj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class PublishStep2Adapter extends BaseAdapter {
    private List<PublishStep2Obj> list;
    private Context context;
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int currentItem = 0;                                                  // 当前选中列表信息
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    private String nodeId, nodeTitle, bookId, bookTitle;
    private int nodeLeafId;
    private String testType;


    public PublishStep2Adapter(Context context, List<PublishStep2Obj> list,PhaseObj mPhase_Obj,
                               SubjectObj mSubject_Obj,String book_Id,String book_Title,String node_Id,int nodeLeaf_Id,String node_Title,String type ) {
        this.context = context;
        this.list = list;

        this.mPhaseObj = mPhase_Obj;
        this.mSubjectObj = mSubject_Obj;
        this.bookId = book_Id;
        this.bookTitle = book_Title;
        this.nodeId = node_Id;
        this.nodeLeafId = nodeLeaf_Id;
        this.nodeTitle = node_Title;
        this.testType = type;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ipad_publish_step2_item, parent, false);
            holder = new ViewHolder();
            holder.layout_showArea = (RelativeLayout) convertView.findViewById(R.id.layout_showArea);
            holder.view_left = (View) convertView.findViewById(R.id.view_left);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PublishStep2Obj item = list.get(position);

        // The row position is stored as a tag so the header's click listener can recover which row
        // was tapped.
        holder.layout_showArea.setTag(position);
        holder.tv_name.setText(item.getTv_name());

        // Only the selected row shows its side bar and delete button. Other rows use INVISIBLE, so
        // they keep the same layout space, and grey text.
        if (currentItem == position) {
            holder.view_left.setVisibility(View.VISIBLE);
            holder.delete_img.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(Color.parseColor("#1c89fe"));
        } else {
            holder.view_left.setVisibility(View.INVISIBLE);
            holder.delete_img.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(Color.parseColor("#666666"));
        }

        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("@@##","++++list.size()"+list.size());
                // The last row is the add control, so a row is removed only when the selected row
                // comes before it. A selected last row is never removed.
                if (currentItem < list.size() - 1) {
                    list.remove(currentItem);
                    // After a removal the selection moves back one when it would land on or past
                    // the add row, and row 0 stays at 0. Example: 4 rows with row 2 selected leave
                    // 3 rows; 2 >= 2, so row 1 becomes selected.
                    if (currentItem > 0 && currentItem >= list.size() - 1) {
                        currentItem--;
                    }
                }
                notifyDataSetChanged();
            }
        });

        holder.layout_showArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                // The selection is set to the tapped index before any insert. After an insert it
                // therefore refers to the new row, which now sits at that index.
                currentItem = tag;
                Log.e("@@##","++++tag"+ tag);
                Log.e("@@##","++++list.size()-1"+ (list.size()-1));
                // 点击最后一项时在其前面新增一个课时
                if (tag == list.size()-1){
                    Log.e("@@##","++++here???");
                    PublishStep2Obj mPublishStep2Obj = new PublishStep2Obj();
                    // With 3 rows (two lessons plus the add row), a tap on index 2 names the new
                    // row 课时2 and inserts it at index 2, which pushes the add row to index 3.
                    mPublishStep2Obj.setTv_name("课时"+(list.size()-1));
                    mPublishStep2Obj.setName_img("0");
                    mPublishStep2Obj.setEdit_classtime_name("");
                    mPublishStep2Obj.setEdit_resouce("");
                    mPublishStep2Obj.setEdit_test("");
                    mPublishStep2Obj.setEdit_source("");
                    list.add(list.size()-1,mPublishStep2Obj);
                    notifyDataSetChanged();
                }

                Log.e("@@##","++++currentItem"+ currentItem);
                // Runs after any insert, so the activity receives the updated list together with
                // the new row's index.
                MFlippedPublishStep2Activity.showLayoutHideArea(currentItem,list);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private RelativeLayout layout_showArea;
        private View view_left;
        private TextView tv_name;
        private ImageView delete_img;

    }

}
