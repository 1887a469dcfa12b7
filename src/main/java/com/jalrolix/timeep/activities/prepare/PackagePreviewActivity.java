/*
 * Shows a lesson-preparation package: its name, chapter, description and icon, the list of
 * preparation steps, and the preview steps with the classes they were pushed to when there are
 * any. The package either arrives ready-made as the serialized "bkbBean" intent extra or is
 * fetched by the "packageId" extra. In the fetch case, getPrepackageDetail.handleTable builds
 * bkbBean and calls initText. initView must run before initText, because initText fills the views
 * that initView looks up. Each step row nests a list of its resources, and only in viewType 1 does
 * a resource get a button that downloads the file into WebConfig.SD_RES or opens the local copy.
 */
package com.jalrolix.timeep.activities.prepare;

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
import com.jalrolix.timeep.activities.BaseActivity;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagePreviewActivity extends BaseActivity {

    /**
     * Holds the button of the resource whose download was started last, so that downloadSuccess
     * can relabel it and rewire it to open the file. All rows share this one field, so only the
     * most recent click is tracked.
     */
    private Button downloadBtn;
    private ImageView iconImageView;

    private ListView kqyxListView;
    private ListView wdbkListView;

    private BkbBean bkbBean;
    private List<ProcessInfo> kqyxList;
    private List<ProcessInfo> wdbkList;
    private BaseAdapter wdbkAdapter;
    private BaseAdapter kqyxAdapter;

    /**
     * The nested resource adapter reads this each time a row is bound, so onCreate sets it before
     * initText attaches any adapter.
     */
    private int viewType = 1; //1：按ID加载，可下载资源；2：查看传入的备课包

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.my_bkb_preview);
        this.initView();
        // The passed bean is checked first, so it wins over any packageId extra.
        this.bkbBean = (BkbBean) getIntent().getSerializableExtra("bkbBean");
        if (bkbBean == null) {
            this.viewType = 1;
            String packageId = getIntent().getStringExtra("packageId");
            Log.d("AA", "备课包详情ID==" + packageId);
            setWaitMsg("正在获取数据...");
            showDialog(DIALOG1_KEY);
            // The task gets getPrepackageDetail with the names of its fetch method and its result
            // handler, and packageId as the argument for getTable. The view is filled only after
            // handleTable has parsed the reply.
            MyAsyncTask getClassDetail = new MyAsyncTask(getPrepackageDetail, "getTable", packageId, "handleTable",
                    "");
            getClassDetail.execute();
        } else {
            this.viewType = 2;
            // 显示备课包数据
            this.initText();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        iconImageView = (ImageView) ViewHelper.getView(this, R.id.bkb_icon);
        kqyxListView = (ListView) findViewById(R.id.kqyx_list);
        wdbkListView = (ListView) findViewById(R.id.wdbk_list);
    }

    /**
     * 初始化文字信息
     */
    private void initText() {
        ViewHelper.setText(this, R.id.bkb_name, bkbBean.name);
        ViewHelper.setText(this, R.id.bkb_chapter, bkbBean.chapterName);
        ViewHelper.setText(this, R.id.bkb_desc, bkbBean.desc);
        // An icon starting with "http" is loaded from the network by Picasso. Any other value is
        // parsed as a URI string and set directly on the ImageView.
        if (bkbBean.icon.startsWith("http")) { //网络图片
            Picasso.with(this).load(bkbBean.icon).into(this.iconImageView);
        } else {
            iconImageView.setImageURI(Uri.parse(bkbBean.icon));
        }
        LinearLayout layout = (LinearLayout) ViewHelper.getView(this, R.id.ll_kqyx);
        // The preview section and its pushed-class heading appear only when the bean has at least
        // one preview step. Otherwise the section is hidden and kqyxListView gets no adapter
        // below.
        if(bkbBean != null && bkbBean.kqyxList != null && bkbBean.kqyxList.size() != 0) {
        	layout.setVisibility(View.VISIBLE);
            ViewHelper.setText(this, R.id.push_class, Html.fromHtml("课前预习<font color='#5cb012'>" + getClassString() + "<font>"));
        }else {
        	layout.setVisibility(View.GONE);
        }
        // 设置备课过程列表
        wdbkAdapter = new ProcessAdapter(this, bkbBean.wdbkList);
        // The preparation list gets its adapter unconditionally, unlike the preview list.
        wdbkListView.setAdapter(wdbkAdapter);

        // 设置课前预习过程列表
        if(bkbBean != null && bkbBean.kqyxList != null && bkbBean.kqyxList.size() > 0) {
        	kqyxAdapter = new ProcessAdapter(this, bkbBean.kqyxList);
        	kqyxListView.setAdapter(kqyxAdapter);
        }
    }

    /**
     * Builds the class line as a bracketed list joined by 、 with no separator after the last name.
     * For pushClass names A, B and C it returns （推送班级：A、B、C）, and for an empty list it returns
     * （推送班级：）.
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

    /**
     * Loads the bean from the "bkbBean" extra and copies its lists into wdbkList and kqyxList,
     * leaving kqyxList untouched when the bean has none. Without the extra it builds fixed sample
     * data instead: two steps, each holding two resources.
     */
    public void initData() {
        bkbBean = (BkbBean) getIntent().getSerializableExtra("bkbBean");
        if (bkbBean != null) {
            wdbkList = bkbBean.wdbkList;
            if(bkbBean.kqyxList != null) {
            	kqyxList = bkbBean.kqyxList;
            }
        } else {
            bkbBean = new BkbBean();
            bkbBean.name = "备课包添加名称";
            bkbBean.chapterName = "有理数:2.2.1";
            bkbBean.desc = "重点是对有理数的理解";
            bkbBean.icon = "";
            kqyxList = new ArrayList<ProcessInfo>();
            wdbkList = new ArrayList<ProcessInfo>();
            // The same ProcessInfo objects go into both lists, so the preview and preparation
            // lists share step instances. Resource names and descriptions use the outer index, so
            // both resources of step 0 read 资源名称0.
            for (int i = 0; i < 2; i++) {
                ProcessInfo info = new ProcessInfo();
                info.name = "过程名称" + i;
                info.desc = "过程描述" + i;
                List<ProcessRes> list = new ArrayList<ProcessRes>();
                for (int j = 0; j < 2; j++) {
                    ProcessRes res = new ProcessRes();
                    res.name = "资源名称" + i;
                    res.desc = "资源描述" + i;
                    list.add(res);
                }
                info.resList = list;
                kqyxList.add(info);
                wdbkList.add(info);
            }
            bkbBean.wdbkList = wdbkList;
            bkbBean.kqyxList = kqyxList;
        }
    }

    /**
     * 过程列表适配器
     */
    private class ProcessAdapter extends CommonAdapter<ProcessInfo> {

        public ProcessAdapter(Context context, List<ProcessInfo> dataList) {
            super(context, dataList, R.layout.my_bkb_process_item);
        }

        @Override
        public void convert(ViewHolder viewHolder, ProcessInfo item) {
            int position = viewHolder.getPosition();
            ListView resListView = (ListView) viewHolder.getView(R.id.process_res_list);
            // The resource frame is hidden for steps without resources; an empty list still gets
            // an adapter that simply shows nothing.
            viewHolder.setVisibility(R.id.fl_res, item.resList.size() == 0 ? View.GONE : View.VISIBLE);
            // A new nested adapter is built on every bind, over this step's resource list.
            BaseAdapter adapter = new CommonAdapter<ProcessRes>(this.mContext, item.resList,
                    R.layout.my_bkb_res_item) {

                @Override
                public void convert(ViewHolder viewHolder, final ProcessRes item) {
                    int position = viewHolder.getPosition();
                    // Resources are numbered from 1 within their step, so position 2 shows 资源3.
                    viewHolder.setText(R.id.res_index, "资源" + (position + 1));
                    viewHolder.setText(R.id.res_name, item.name);
                    if (item.desc != null) {
                        // A description is rendered as underlined HTML, and a null description
                        // clears the field.
                        viewHolder.setText(R.id.res_desc, Html.fromHtml("<u>" + item.desc + "</u>"));
                    } else {
                        viewHolder.setText(R.id.res_desc, "");
                    }
                    // The button is hidden first and shown again only in viewType 1, so previewing
                    // a passed-in package offers no downloads.
                    viewHolder.setVisibility(R.id.download, View.GONE);
                    if (viewType == 1) {
                        viewHolder.setVisibility(R.id.download, View.VISIBLE);
                        String fileName = item.resourceURL.substring(item.resourceURL.lastIndexOf("/") + 1,
                                item.resourceURL.length());
                        final String filepath = WebConfig.SD_RES + File.separator + fileName;
                        // If the local file exists, the button becomes a viewer. Otherwise a click
                        // stores this button in downloadBtn so downloadSuccess can relabel it.
                        if (DownloadUtil.isExist(filepath)) {
                            viewHolder.setText(R.id.download, "查看");
                            viewHolder.setOnClickListener(R.id.download, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    System.out.println("filepath>>" + filepath);
                                    OpenFileUtil.openFile(mApp, new File(filepath));
                                }
                            });
                        } else {
                            viewHolder.setOnClickListener(R.id.download, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    downloadBtn = (Button) v;
                                    download(item.resourceURL, filepath);
                                }
                            });
                        }

                    }
                }
            };
            // The adapter is attached before the height helper runs, so the nested list already
            // has its rows when its height is set.
            resListView.setAdapter(adapter);

            // 适配过程
            Utility.setListViewHeightWithChildren(resListView);
            // Steps are shown 1-based, so position 0 displays "1".
            viewHolder.setText(R.id.process_index, (position + 1) + "");
            viewHolder.setText(R.id.process_name, item.name);
            // The step description is also parsed as HTML.
            viewHolder.setText(R.id.process_desc, Html.fromHtml(item.desc));
        }
    }

    /**
     * Downloads url to filepath behind a horizontal progress dialog that runs from 0 to 100. The
     * user cannot dismiss the dialog, so it stays up until the callback closes it on success or
     * error.
     */
    private void download(String url, final String filepath) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // The parent folder is everything before the last separator: /sdcard/res/a.pdf gives
        // /sdcard/res, which is created along with any missing parents.
        File dir = new File(filepath.substring(0, filepath.lastIndexOf(File.separator)));
        if (!dir.exists())
            dir.mkdirs();
        DownloadUtil download = new DownloadUtil(new DownloadUtil.DownloadCallback() {

            @Override
            public void downloadSuccess() {
                // Only the button held in downloadBtn is relabeled and rewired here. A row bound
                // later shows 查看 on its own, because the file then exists.
                progressDialog.dismiss();
                Utility.showTip(PackagePreviewActivity.this, "下载成功!");
                if (downloadBtn != null) {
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
                // The dialog's max is 100, so progress is taken as a percentage.
                progressDialog.setProgress(progress);
            }

            @Override
            public void downloadError(Exception e, String msg) {
                // On error the dialog closes and a tip is shown. The button keeps its download
                // action, so the user can try again.
                progressDialog.dismiss();
                Utility.showTip(PackagePreviewActivity.this, "下载失败!");
            }
        });
        progressDialog.show();
        download.startDownload(url, filepath);
    }

    /**
     * Holds the fetch and result methods named in onCreate. The field's type is Object, so these
     * methods are reachable only by name through reflection, and renaming either one breaks that
     * lookup.
     */
    private Object getPrepackageDetail = new Object() {

        public String getTable(String param) {

            // Asks the repository for the package with this ID and passes the reply through
            // StringUtil.removeAnyTypeStr before returning it as the JSON string.
            String jsonStr = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                    .getPrepackageItem(param));

            Log.d("JSON", jsonStr);
            return jsonStr;

        }

        public void handleTable(String param) {

            // The reply is read from p_result; param is not used.
            String result = (String) p_result;

            JSONObject json;
            try {
                json = new JSONObject(result);
                // A missing code defaults to -1, so only an explicit code 0 builds the bean from
                // data.items and fills the view. Any other code leaves the screen unfilled, and a
                // parse error is only printed.
                if (json.optInt("code", -1) == 0) {
                    bkbBean = new BkbBean(json.optJSONObject("data").optJSONObject("items"));

                    Log.d("BEAN", bkbBean.toString());
                    initText();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

}
