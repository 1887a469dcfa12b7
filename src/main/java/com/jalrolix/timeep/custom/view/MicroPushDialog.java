/*
 * A dialog for choosing the classes that one micro class is pushed to. Each ClassBean row shows
 * name and count. A row already pushed shows the "alloted" marker, and any other row shows a
 * checkbox tied to the bean's isChecked. The check-all box sets isChecked on every bean. OK joins
 * the ids of beans that are checked or already pushed and runs PushTask with classId. On success
 * it calls the activity's refreshData. classId must be a decimal integer string, since PushTask
 * parses it.
 */
package com.jalrolix.timeep.custom.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.MicroClassActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.ClassBean;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConstant;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroPushDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Typed as MicroClassActivity so a successful push can call refreshData.
     */
    private MicroClassActivity mContext;
    private CheckBox allCheck;
    private BaseAdapter adapter;
    private ListView listView;
    private Button okButton, cancelButton;
    /**
     * The selection lives in the beans themselves, so it survives row reuse and is read back when
     * OK is pressed.
     */
    private List<ClassBean> dataList;
    private String classId;

    public MicroPushDialog(MicroClassActivity context, List<ClassBean> list, String classId) {
        super(context, R.style.customDialog);
        super.setContentView(R.layout.dialog_push_class);
        mContext = context;
        dataList = list;
        this.classId = classId;
        initView();
    }

    private void initView() {
        allCheck = (CheckBox) super.findViewById(R.id.check_all);
        listView = (ListView) super.findViewById(R.id.lv_class);
        okButton = (Button) super.findViewById(R.id.ok_button);
        cancelButton = (Button) super.findViewById(R.id.cancel_button);

        adapter = new CommonAdapter<ClassBean>(mContext, dataList, R.layout.dialog_push_class_item) {
            @Override
            public void convert(ViewHolder viewHolder, final ClassBean item) {
                // The position is taken at bind time, so a later click updates the bean this row
                // was showing.
                final int position = viewHolder.getPosition();
                viewHolder.setText(R.id.class_name, item.name);
                viewHolder.setText(R.id.class_num, item.num + "");
                // Pushed rows swap the checkbox for the marker, so only unpushed rows can be
                // toggled one by one.
                viewHolder.setVisibility(R.id.class_checkbox, item.isPush ? View.GONE : View.VISIBLE);
                viewHolder.setVisibility(R.id.alloted, item.isPush ? View.VISIBLE : View.GONE);
                // The box is reset from the bean on each bind, since reused rows would otherwise
                // show an old state.
                viewHolder.setChecked(R.id.class_checkbox, item.isChecked);
                viewHolder.setOnClickListener(R.id.class_checkbox, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        dataList.get(position).isChecked = checkBox.isChecked();
                    }
                });
            }
        };
        listView.setAdapter(adapter);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.ok_button:
                // The dialog closes before the ids are checked, so an empty choice shows the toast
                // with the dialog already gone.
                dismiss();
                StringBuffer sb = new StringBuffer();
                for (ClassBean bean : dataList) {
                    // Already-pushed classes are always included, so the request carries the whole
                    // target set. For example, pushed id 4 plus checked id 7 gives "4;7".
                    if (bean.isChecked || bean.isPush) {
                        // ids are joined with ";"
                        if (sb.length() > 0) {
                            sb.append(";");
                        }
                        sb.append(bean.id);
                    }
                }
                // The string is empty only when no bean is checked and none is pushed.
                if(TextUtils.isEmpty(sb.toString())){
                    Toast.makeText(mContext , "请选择推送范围" , Toast.LENGTH_SHORT).show();
                    return;
                }
                // params[0] is the micro class id and params[1] is the joined id string.
                new PushTask().execute(classId, sb.toString());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking all clears isChecked on every bean, yet pushed beans are still sent because
        // of their isPush flag.
        for (ClassBean bean : dataList) {
            bean.isChecked = isChecked;
        }
        adapter.notifyDataSetChanged();
    }

    class PushTask extends AsyncTask<String, Integer, String> {

        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = ProgressDialog.show(mContext, "", "正在处理...");
        }

        @Override
        protected String doInBackground(String... params) {
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                    .microClassPush(Integer.parseInt(params[0]), params[1]));
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            try {
                JSONObject objJson = new JSONObject(result);
                int code = objJson.optInt("code");
                if (WebConstant.SUCCESS == code) {
                    Toast.makeText(mContext , "推送成功" , Toast.LENGTH_SHORT).show();
                    // The activity reloads its data only when the server reports success.
                    mContext.refreshData();
                } else {
                    Toast.makeText(mContext , "推送失败" , Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(mContext , "推送失败" , Toast.LENGTH_SHORT).show();
            }
        }
    }

}
