/*
 * Drives a ListView of lesson rows in which at most one row at a time is expanded to show its
 * editing area. getView both renders and changes the shared list of PublishStep2Obj items. Row 0
 * carries add and delete buttons that grow or shrink that list, and tapping a row header switches
 * which row is expanded. A text watcher writes the lesson name typed in an EditText back into the
 * list. The phase, subject, book and node values given to the constructor are passed on when the
 * test field opens SelectTestQuestionActivity. Every list or expansion change ends in
 * notifyDataSetChanged, which rebinds all visible rows.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.SelectTestQuestionActivity;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2Obj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class OneExpandAdapter extends BaseAdapter {
    private List<PublishStep2Obj> list;
    private Context context;
    /**
     * -2 means no row has been bound yet, and the first bind of row 0 changes it to 0, so the
     * first row starts expanded. -1 means every row is collapsed.
     */
    private int currentItem = -2;    // 当前展开列表信息
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    private String nodeId, nodeTitle, bookId, bookTitle;
    private int nodeLeafId;
    private String testType;
    private TextWatcher textWatcher;
    private int preCurrentItem = 0;
    /**
     * Index of the row whose header was tapped last, starting at 0. Every text watcher writes the
     * typed name into this row, whichever row's EditText raised the change.
     */
    private int listItemIdex = 0;


    /**
     * The list is kept by reference, so rows added or removed here change the caller's list as
     * well.
     */
    public OneExpandAdapter(Context context, List<PublishStep2Obj> list,PhaseObj mPhase_Obj,
                            SubjectObj mSubject_Obj,String book_Id,String book_Title,String node_Id,int nodeLeaf_Id,String node_Title,String type) {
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

    /**
     * Reuses the ViewHolder of a recycled view when there is one. Every field is rebound because a
     * recycled view still shows the previous row's text, colours, visibility and listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mfc_publish_step2_item, parent, false);
            holder = new ViewHolder();
            holder.showArea = (RelativeLayout) convertView.findViewById(R.id.layout_showArea);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.name_img = (ImageView) convertView.findViewById(R.id.name_img);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            holder.add_img = (ImageView) convertView.findViewById(R.id.add_img);
            holder.hideArea = (LinearLayout) convertView.findViewById(R.id.layout_hideArea);
            holder.edit_classtime_name = (EditText) convertView.findViewById(R.id.edit_classtime_name);
            holder.edit_resouce = (TextView) convertView.findViewById(R.id.edit_resouce);
            holder.edit_test = (TextView) convertView.findViewById(R.id.edit_test);
            holder.edit_source = (TextView) convertView.findViewById(R.id.edit_source);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PublishStep2Obj item = list.get(position);

        // The header keeps its position as a tag, so the click listener can read which row was
        // tapped.
        holder.showArea.setTag(position);
        holder.tv_name.setText(item.getTv_name());
        Log.e("@@##","++++item.getEdit_classtime_name()"+item.getEdit_classtime_name());
        holder.edit_classtime_name.setText(item.getEdit_classtime_name());
        holder.edit_resouce.setText(item.getEdit_resouce());
        // Each bind resets the text colour before the placeholder checks, so a recycled view that
        // showed a grey prompt does not keep it.
        holder.edit_resouce.setTextColor(Color.parseColor("#333333"));
        holder.edit_test.setText(item.getEdit_test());
        holder.edit_test.setTextColor(Color.parseColor("#333333"));
        holder.edit_source.setText(item.getEdit_source());
        holder.edit_source.setTextColor(Color.parseColor("#333333"));

        // Only an exact empty string counts as unset. Such a field gets a grey prompt in place of
        // its text, and the test and material prompts mark those two fields as optional.
        if ("".equals(item.getEdit_resouce())){
            holder.edit_resouce.setText("请选择同步资源");
            holder.edit_resouce.setTextColor(Color.parseColor("#cccccc"));
        }
        if ("".equals(item.getEdit_test())){
            holder.edit_test.setText("选填项，请上传同步试题");
            holder.edit_test.setTextColor(Color.parseColor("#cccccc"));
        }
        if ("".equals(item.getEdit_source())){
            holder.edit_source.setText("选填项，请上传教学素材");
            holder.edit_source.setTextColor(Color.parseColor("#cccccc"));
        }

        // Runs on the first bind of row 0 only: -2 becomes 0, so row 0 opens. After a collapse the
        // value is -1, not -2, so the rows stay closed.
        if (position==0&&currentItem==-2){
            currentItem = 0;
        }

        // Only row 0 shows the add and delete buttons. Other rows use INVISIBLE rather than GONE,
        // so the space the buttons take stays the same.
        if (position==0){
            holder.delete_img.setVisibility(View.VISIBLE);
            holder.add_img.setVisibility(View.VISIBLE);
        }else{
            holder.delete_img.setVisibility(View.INVISIBLE);
            holder.add_img.setVisibility(View.INVISIBLE);
        }

        // The expanded row shows its hidden area with the fbkc_xlicon arrow. Every other row
        // collapses with GONE and shows fbkc_sqicon.
        if (currentItem == position) {
            holder.hideArea.setVisibility(View.VISIBLE);
            holder.name_img.setImageResource(R.mipmap.fbkc_xlicon);
        } else {
            holder.hideArea.setVisibility(View.GONE);
            holder.name_img.setImageResource(R.mipmap.fbkc_sqicon);
        }

        // Delete drops the last row, not the tapped one, and always keeps row 0. The button sits
        // on row 0, so the list holds at least one row when it is tapped.
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("@@##","++++list.size()"+list.size());
                if (list.size() > 1) {
                    list.remove(list.size()-1);
                }
                notifyDataSetChanged();
            }
        });
        holder.add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishStep2Obj mPublishStep2Obj = new PublishStep2Obj();
                // The name is built from the size before appending: with 3 rows the new one is
                // labelled 课时3 and lands at index 3. Its editable fields start as empty strings,
                // so the grey prompts show for it.
                mPublishStep2Obj.setTv_name("课时"+list.size());
                mPublishStep2Obj.setName_img("0");
                mPublishStep2Obj.setEdit_classtime_name("");
                mPublishStep2Obj.setEdit_resouce("");
                mPublishStep2Obj.setEdit_test("");
                mPublishStep2Obj.setEdit_source("");
                list.add(mPublishStep2Obj);
                notifyDataSetChanged();
            }
        });

        // Without this, a recycled EditText would gather one more watcher on every bind, and each
        // of them would fire on every keystroke.
        if (holder.textWatcher != null) {
            holder.edit_classtime_name.removeTextChangedListener(holder.textWatcher);//先干掉上次的遗留
        }

        textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            // Writes only when the text matches no row's current name. For example, while some row
            // still has an empty name, clearing the field leaves the list unchanged.
            public void afterTextChanged(Editable editable) {
                boolean isExists = false;
                for (int i = 0; i < list.size(); i++) {
                    if (editable.toString().equals(list.get(i).getEdit_classtime_name().toString())) {
                        isExists = true;
                    }
                }
                if (!isExists){
                    list.get(listItemIdex).setEdit_classtime_name(editable.toString());
                }
            }
        };
        holder.edit_classtime_name.addTextChangedListener(textWatcher);
        holder.textWatcher = textWatcher;


        holder.showArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preCurrentItem = currentItem;
                int tag = (int) view.getTag();
                Log.e("@@##","++++tag"+ tag);
                Log.e("@@##","++++currentItem"+ currentItem);
                // Tapping the expanded row sets -1 and collapses everything. Tapping any other row
                // expands that row instead, so at most one row is open.
                if (tag == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = tag;
                }
                // Makes the tapped row the target of text-watcher writes, even when the tap
                // collapsed it.
                listItemIdex = tag;
                notifyDataSetChanged();
            }
        });

        holder.edit_resouce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("@@##","++++edit_resouce"+ list.get(position).getTv_name());
            }
        });

        holder.edit_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("@@##","++++edit_test"+ list.get(position).getTv_name());
                // Opens test selection with the book, node and leaf values given to the
                // constructor and a fixed type of "1". These values are the same for every row.
                SelectTestQuestionActivity.start(context,mPhaseObj, mSubjectObj,bookId, nodeId, nodeLeafId ,"1",nodeTitle);
            }
        });

        holder.edit_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("@@##","++++edit_souce"+ list.get(position).getTv_name());
            }
        });

        return convertView;
    }

    /**
     * Cached on each inflated view through setTag. textWatcher stays with the view so that the
     * next bind can detach it.
     */
    private static class ViewHolder {
        private RelativeLayout showArea;
        private TextView tv_name;
        private ImageView delete_img,name_img,add_img;
        private LinearLayout hideArea;
        private EditText edit_classtime_name;
        private TextWatcher textWatcher;
        private TextView edit_resouce,edit_test,edit_source;

    }

}
