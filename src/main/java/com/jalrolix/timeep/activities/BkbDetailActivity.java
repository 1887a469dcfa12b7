/*
 * Shows one lesson-prep package, identified by the "packageId" intent extra. onCreate sets up the
 * views and works out the user's role, shows a wait dialog, and starts a task on
 * getPrepackageDetail. Its handleTable parses the JSON into bkbBean and then calls initText.
 * initText fills the header and icon and binds both sections to ProcessAdapter. Each process row
 * nests its own list of resources, and each resource has a button that either opens the local file
 * or starts download(). The shared downloadBtn field links the tapped button to the download
 * callback, which switches that button over to opening the file.
 */
package com.jalrolix.timeep.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.BkbBean;
import com.jalrolix.timeep.bean.ProcessInfo;
import com.jalrolix.timeep.bean.ProcessRes;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.DownloadUtil;
import com.jalrolix.timeep.utils.OpenFileUtil;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.jalrolix.timeep.utils.ViewHelper;
import com.jalrolix.timeep.utils.WebConfig;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BkbDetailActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate; getTable passes it to the package query.
     */
    private String mPackageId;
    /**
     * Assigned only in handleTable when the response code is 0. initText reads it, so initText
     * must never run before that.
     */
    private BkbBean bkbBean;

    private ListView kqyxListView;
    private BaseAdapter kqyxAdapter;
    private ListView wdbkListView;
    private BaseAdapter wdbkAdapter;
    private ImageView iconImageView;

    private int type=1;//1:教师，教研；2：家长


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bkb_detail);
        // initView runs first so that type is already set from the user's role before initText can
        // read it.
        initView();
        mPackageId = getIntent().getStringExtra("packageId");
        Log.d("AA", "备课包详情ID==" + mPackageId);
        setWaitMsg("正在获取数据...");
        showDialog(DIALOG2_KEY);
        // The two strings match the method names declared on getPrepackageDetail, so renaming
        // either method means changing these strings too.
        new MyAsyncTask(getPrepackageDetail, "getTable", "handleTable").execute();

    }


    private void initView() {

        iconImageView = (ImageView) ViewHelper.getView(this,R.id.bkb_icon);
        kqyxListView=(ListView)findViewById(R.id.kqyx_list);
        wdbkListView=(ListView)findViewById(R.id.wdbk_list);

        ViewHelper.setOnClickListener(this, R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // User type 5 selects the parent view (type 2); every other user type gets the teacher
        // view.
        if(mApp.getUser_2().getUserType()==5){
        	//家长
        	type=2;
        	
        }else{
        	//教师，教研
        	
        	type=1;
        }
    }




    /**
     * Fills the screen from bkbBean. The wdbk list always gets an adapter, but the kqyx list gets
     * one only when kqyxList is non-empty. For parents, the wdbk section is hidden and the
     * push_class heading is replaced.
     */
    private void initText() {
        ViewHelper.setText(this, R.id.bkb_name, bkbBean.name);
        ViewHelper.setText(this, R.id.bkb_chapter, bkbBean.chapterName);
        ViewHelper.setText(this, R.id.bkb_desc, bkbBean.desc);







        // An icon that starts with "http" is fetched by Picasso; any other value is parsed as a
        // local URI and given to setImageURI.
        if (bkbBean.icon.startsWith("http")) {
            Picasso.with(this).load(bkbBean.icon).into(iconImageView);
        } else {
            iconImageView.setImageURI(Uri.parse(bkbBean.icon));
        }
        LinearLayout layout = (LinearLayout) ViewHelper.getView(this, R.id.ll_kqyx);
        // A null or empty kqyxList hides the whole preview block, so no class list is built.
        if (bkbBean == null || bkbBean.kqyxList == null || bkbBean.kqyxList.size() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            // Shows the pushed-class list from getClassString, coloured #5cb012.
            ViewHelper.setText(this, R.id.push_class, Html.fromHtml("课前预习" + "<font color='#5cb012'>" + getClassString() + "<font>"));
        }


        wdbkAdapter = new ProcessAdapter(this, bkbBean.wdbkList);
        wdbkListView.setAdapter(wdbkAdapter);

        if (bkbBean != null && bkbBean.kqyxList != null && bkbBean.kqyxList.size() > 0) {
            kqyxAdapter = new ProcessAdapter(this, bkbBean.kqyxList);
            kqyxListView.setAdapter(kqyxAdapter);
        }
        // This runs last so that, for parents, it overwrites the push_class text set above.
        if(type==2){
        	 ViewHelper.setVisibility(this, R.id.ll_wdbk,View.GONE);  
        	 ViewHelper.setText(this, R.id.push_class,"预习包");
        }
    }

    /**
     * Joins pushClass names with "、" inside full-width brackets. For example, names A, B, C give
     * "（推送班级：A、B、C）". An empty list gives just the prefix and the closing bracket.
     */
    private String getClassString() {
        StringBuffer sb = new StringBuffer("（推送班级：");
        for (int i = 0; i < bkbBean.pushClass.size(); i++) {
            if (i < bkbBean.pushClass.size() - 1) {
                sb.append(bkbBean.pushClass.get(i).name + "、");
            } else {
                sb.append(bkbBean.pushClass.get(i).name);
            }
        }
        sb.append("）");
        return sb.toString();
    }

    private Object getPrepackageDetail = new Object() {
        public String getTable(String param) {
            // Runs the query for mPackageId and strips the text through
            // StringUtil.removeAnyTypeStr. handleTable then reads this string back from p_result.
            String temp = RepositoryService.getLearningCenterDao().getPrepackageItem(mPackageId);
            String result = StringUtil.removeAnyTypeStr(temp);
            Log.d("JSON", result);
            return result;

        }

        public void handleTable(String param) {
            String json = (String) p_result;
            try {
                JSONObject object=new JSONObject(json);
                // A missing "code" defaults to -1. So a missing code, any non-zero code, or a
                // JSONException all leave the screen unfilled, and the wait dialog gets no further
                // update here.
                int code=object.optInt("code",-1);

                if(code==0) {
                    JSONObject data = object.optJSONObject("data");
                    JSONObject items = data.optJSONObject("items");
                    bkbBean = new BkbBean(items);
                    Log.d("BEAN", bkbBean.toString());
                    initText();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    };




    /**
     * Binds one ProcessInfo per row. Each row builds a fresh inner adapter over that process's
     * resList every time it is bound.
     */
    private class ProcessAdapter extends CommonAdapter<ProcessInfo> {

        public ProcessAdapter(Context context, List<ProcessInfo> dataList) {
            super(context, dataList, R.layout.my_bkb_process_item);
        }

        @Override
        public void convert(ViewHolder viewHolder, final ProcessInfo item) {
            final int position=viewHolder.getPosition();


            ListView resListView = viewHolder.getView(R.id.process_res_list);
            // An empty resource list hides the fl_res frame, leaving only the process index, name
            // and description.
            if(item.resList.size()==0){
                viewHolder.setVisibility(R.id.fl_res, View.GONE);
            }else{
                viewHolder.setVisibility(R.id.fl_res, View.VISIBLE);
            }
            BaseAdapter adapter = new CommonAdapter<ProcessRes>(mContext, item.resList, R.layout.my_bkb_res_item) {

                @Override
                public void convert(ViewHolder viewHolder, final ProcessRes item) {
                    int position=viewHolder.getPosition();
                    // Numbers resources from 1, so the first row reads "1、".
                    viewHolder.setText(R.id.res_index, (position+1) + "、");
                    viewHolder.setText(R.id.res_name, item.name);
                    if (item.desc != null) {
                        viewHolder.setText(R.id.res_desc, Html.fromHtml("<u>" + item.desc + "</u>"));
                    } else {
                        viewHolder.setText(R.id.res_desc, "");
                    }

                    viewHolder.setVisibility(R.id.download,View.GONE);
                    viewHolder.setVisibility(R.id.download,View.VISIBLE);
                    // The local name is the text after the last "/". For example,
                    // ".../files/a.pdf" gives "a.pdf", and a URL with no "/" is used whole
                    // (lastIndexOf gives -1, and +1 gives 0). Files live flat in WebConfig.SD_RES,
                    // so two resources with the same file name share one local file.
                    String fileName = item.resourceURL.substring(item.resourceURL.lastIndexOf("/") + 1, item.resourceURL.length());
                    final String filepath = WebConfig.SD_RES + File.separator + fileName;
                    // If the file is already present, the button opens it. Otherwise the click
                    // records which button was tapped and starts the download.
                    if (DownloadUtil.isExist(filepath)) {
                        viewHolder.setText(R.id.download, "查看");
                        viewHolder.setOnClickListener(R.id.download, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                System.out.println("filepath>>"+filepath);
                                OpenFileUtil.openFile(mApp, new File(filepath));
                            }
                        });
                    } else {
                        viewHolder.setOnClickListener(R.id.download, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stored before download() so the success callback can relabel and
                                // rewire this button. A later tap on another button replaces it.
                                downloadBtn= (Button) v;
                                download(item.resourceURL, filepath);
                            }
                        });
                    }
                }
            };
            resListView.setAdapter(adapter);
            Utility.setListViewHeightWithChildren(resListView);
            viewHolder.setText(R.id.process_index, "" + (position+1));
            viewHolder.setText(R.id.process_name, item.name);
            viewHolder.setText(R.id.process_desc, Html.fromHtml(item.desc));
        }
    }


    /**
     * Shows a modal, non-cancelable horizontal progress dialog scaled 0–100. It creates the target
     * folder if needed and starts the transfer. The callbacks dismiss the dialog on success or
     * error and report progress in between.
     */
    private void download(String url,final String filepath){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // The parent folder is everything before the last separator of filepath, so
        // WebConfig.SD_RES exists before writing.
        File dir=new File(filepath.substring(0,filepath.lastIndexOf(File.separator)));
        if(!dir.exists()){
            dir.mkdirs();
        }
        DownloadUtil download = new DownloadUtil(new DownloadUtil.DownloadCallback() {
            @Override
            public void downloadSuccess() {
                progressDialog.dismiss();
                Utility.showTip(BkbDetailActivity.this, "下载成功!");
                // After success, the tapped button gets the same "查看" label and open action as a
                // file found on disk at bind time.
                if(downloadBtn!=null) {
                    downloadBtn.setText("查看");
                    downloadBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OpenFileUtil.openFile(mApp, new File(filepath));
                        }
                    });
                }

            }

            @Override
            public void downloadProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void downloadError(Exception e, String msg) {
                // On failure, only the dialog and a tip change. The button keeps its download
                // listener, so tapping it tries again.
                progressDialog.dismiss();
                Utility.showTip(BkbDetailActivity.this, "下载失败!");
            }
        });
        progressDialog.show();
        download.startDownload(url, filepath);
    }

    /**
     * The download button most recently tapped. It is null until the first tap on a resource that
     * is not yet on disk.
     */
    private Button downloadBtn;
}
