/*
 * Screen that publishes a new homework or edits an existing one, chosen by the type extra. With 4
 * it loads an existing notice's images, times, title and topic; any other value fills in a default
 * title and a one-day time window. The user toggles classes in a grid and sets start and end times
 * through pickers that validateMeetingTime checks. Photos are added through a dialog that opens
 * the camera or album picker, and the results arrive in onActivityResult. clickSave checks the
 * form, turns each photo into base64 or keeps its url, and sends JSON through ApiNew; on status 1
 * it posts EventBus events and closes, with startTime, endTime, classIds and images carrying the
 * form state between these steps.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.events.HomeworkEvent;
import com.jalrolix.timeep.support.events.UpDataHomeWorkEvent;
import com.jalrolix.timeep.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.timeep.support.widget.pickerview.TimePickerView;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.timeep.ui.selectphoto.SelectPhotoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.ImageUtil;
import com.library.common.utils.Utils;
import com.library.model.base.BaseResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.EditPublishObj;
import com.library.model.entity.NoticeDetailObj;
import com.library.model.entity.SubjectObj;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkEditorActivity extends BaseActivity implements View.OnClickListener {

    String[] strings;
    boolean isShow=true;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_topic)
    EditText etTopic;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    @Bind(R.id.rc_className)
    RecyclerView rcClassName;
    HomeWorkEditorPhotoAdapter homeWorkEditorPhotoAdapter;
    ClassItemAdapter classItemAdapter;
    /**
     * Ids of the selected classes, kept as strings. An id appears at most once, because a second
     * tap on the same class removes it again.
     */
    ArrayList<String> classIds;
    /**
     * Photos shown in the photo grid. In edit mode they are filled from the notice, and
     * onActivityResult appends newly picked ones.
     */
    ArrayList<ImgObj> images;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * Mode taken from the intent. 4 edits the notice given by worknoticeId and 5 publishes a new
     * one; clickSave acts only on these two values.
     */
    int type;

    private long endTime = 0;                       //选择的结束时间
    private Date  endTimeDate = null;               //上一次选择的结束时间
    /**
     * Start and end times are epoch milliseconds. A value of 0 means not set, and
     * validateMeetingTime skips its order check while either one is 0.
     */
    private long startTime = 0;
    private Date  startTimeDate = null;

    String worknoticeId;

    @Bind(R.id.tv_classStartTime)
    TextView tvClassStartTime;
    @Bind(R.id.tv_classEndTime)
    TextView tvClassEndTime;


    private TimePickerView pickerViewMeetingTime;
    private SelectPhotoFromDialog photoFromDialog;
    /**
     * Request code shared by the camera and album pickers and matched again in onActivityResult.
     */
    int REQUEST_CODE_SELECT_PHOTO = 101;

    NoticeDetailObj noticeDetailObj;

    /**
     * The extra keys here must match the ones read in onCreate. With type 4, noticeDetailObj must
     * be non-null, because setUpView reads it without a check.
     */
    public static void start(Context context, String worknoticeId, NoticeDetailObj noticeDetailObj, int type) {
        Intent starter = new Intent(context, HomeWorkEditorActivity.class);
        starter.putExtra("noticedetailobj", noticeDetailObj);
        starter.putExtra("type", type);
        starter.putExtra("worknoticeId", worknoticeId);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_editor);
        // Binding has to come before setUpView, because it fills the view fields that setUpView
        // writes to.
        ButterKnife.bind(this);
        // Created before setUpClassName, so the grid's tap listener always has a list to toggle
        // ids in.
        classIds = new ArrayList<>();
        noticeDetailObj = getIntent().getParcelableExtra("noticedetailobj");
        worknoticeId = getIntent().getStringExtra("worknoticeId");
        type = getIntent().getIntExtra("type", 0);

       setUpView();

        // The class grid is built from the classes stored in FastData.
        List<ClassObj>  classObj= FastData.getClassObj();
        setUpClassName(classObj);
    }

    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private void setUpView() {

        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideSoftInput(HomeWorkEditorActivity.this);

            }
        });

        long time=System.currentTimeMillis();

        // The labels show only month, day, hour and minute. The notice's stored times carry a full
        // year-to-second stamp, which sdf parses.
        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        // type 4: editing an existing homework
        if (type==4) {
            images = new ArrayList<>();

            // Image references arrive as one comma-separated string. Empty pieces are skipped, so
            // "a,,b" yields two images.
            if (!TextUtils.isEmpty(noticeDetailObj.getImages())) {
                String[] imgs = noticeDetailObj.getImages().split(",");
                for (String img : imgs) {
                    if (!TextUtils.isEmpty(img)) {
                        ImgObj imgObj = new ImgObj(img);
                        images.add(imgObj);
                    }
                }
            }

            // If either time fails to parse, the block stops before title and topic are set, and
            // both fields stay empty in that case.
            try {
                String startTime1=  noticeDetailObj.getStartTime();
                String endTime1 = noticeDetailObj.getEndTime();

                Date  start= sdf.parse(startTime1);
                Date end=sdf.parse(endTime1);
                startTime = start.getTime();
                endTime = end.getTime();

                String s=dateFormat.format(start);
                String e=dateFormat.format(end);
                tvClassStartTime.setText(s);
                tvClassEndTime.setText(e);


                // Title and topic are stored URL-encoded, so they are decoded as UTF-8 before
                // being shown.
                etTitle.setText(URLDecoder.decode(noticeDetailObj.getTitle(), "utf-8"));
                etTopic.setText(URLDecoder.decode(noticeDetailObj.getTopic(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                etTitle.setText(noticeDetailObj.getTitle());
                etTopic.setText(noticeDetailObj.getTopic());

            }

        } else {

            String subject="";

            SubjectObj subjectObj=FastData.getTeacherSubjectObj();
            if(subjectObj!=null){
                subject=subjectObj.getSubjectName();
            }

            // The default title joins DateUtil.getWeek(), the stored subject name if there is one,
            // and a fixed suffix.
            etTitle.setText(new StringBuilder().append(DateUtil.getWeek()).append(subject).append("作业").toString());
            images = new ArrayList<>();
            tvTitle.setText("发布作业");
            btnSave.setText("发布作业");

            // default deadline: one day after now
            long finishTime=86400000;
            finishTime=time+finishTime;
            String startT=dateFormat.format(new Date(time));
            String finishT=dateFormat.format(new Date(finishTime));

            tvClassStartTime.setText(startT);
            tvClassEndTime.setText(finishT);

            startTime=time;
            endTime=finishTime;

        }
        rcPhoto.setLayoutManager(new GridLayoutManager(this, 4));

        // The adapter is built on images, which onActivityResult later appends to before notifying
        // the adapter.
        homeWorkEditorPhotoAdapter = new HomeWorkEditorPhotoAdapter(this, images);

        rcPhoto.setAdapter(homeWorkEditorPhotoAdapter);

    }




    /**
     * Shows the stored classes three per row. A tap toggles that class in classIds and marks its
     * button as selected or not, through the button's tag and colours.
     */
    private void setUpClassName(List<ClassObj> classObjs) {

        rcClassName.setLayoutManager(new GridLayoutManager(this,3));

        classItemAdapter=new ClassItemAdapter(R.layout.item_button_classname,classObjs);

        rcClassName.setAdapter(classItemAdapter);

        rcClassName.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Button button = (Button) view.findViewById(R.id.btn_className);

                ClassObj  item= (ClassObj) adapter.getItem(position);
                String classId=String.valueOf(item.getClassId());
                // Whether the tap selects or deselects is decided by membership in classIds, not
                // by the old tag, so the list and the button's tag change together on every tap.
                if(!classIds.contains(classId)) {
                    button.setTag(true);
                    classIds.add(classId);
                } else {
                    classIds.remove(classId);
                    button.setTag(false);

                }

                // Both branches above set the tag, so this unboxing never sees null.
                Boolean tag= (Boolean) button.getTag();
                if (tag) {
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.selector_common_button_blue);

                } else {
                    button.setTextColor(getResources().getColor(R.color.colorPrimary));
                    button.setBackgroundResource(R.drawable.selector_common_button_noblue);
                }
            }
        });

    }

    /**
     * Opens a picker for the start time, preselecting the last picked start date. If
     * validateMeetingTime rejects the pick, the previous startTime is restored and the label stays
     * unchanged.
     */
    public void clickStartTime(View view) {

        pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);            //选择时间
        pickerViewMeetingTime.setTitle("开始时间");
        pickerViewMeetingTime.setTime(new Date());
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long previousStartTime = startTime;
                startTimeDate = date;
                startTime = date.getTime();
                if (validateMeetingTime(true, false, false)) {
                    tvClassStartTime.setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
                } else {
                    startTime = previousStartTime;
                }
            }
        });

        pickerViewMeetingTime.show(startTimeDate);
    }

    /**
     * Counterpart of clickStartTime for the end time. A rejected pick restores the previous
     * endTime and leaves the end label unchanged.
     */
    public void clickEndTime(View view) {

        pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);            //选择时间
        pickerViewMeetingTime.setTitle("结束时间");
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long previousEndTime = endTime;
                endTime = date.getTime();
                endTimeDate = date;
                if (validateMeetingTime(false, true, false)) {
                    tvClassEndTime.setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
                } else {
                    endTime = previousEndTime;
                }
            }
        });
        pickerViewMeetingTime.show(endTimeDate);
    }

    /**
     * Returns false when both times are set and start is later than end, after showing a toast and
     * resetting or re-reading one value. For example, startTime 9000 and endTime 5000, with both
     * labels filled and start true, re-parse the start label into startTime. The callers then
     * restore their previous value anyway.
     */
    private boolean validateMeetingTime(boolean start, boolean end, boolean deadline) {
        boolean result = true;
        if (startTime != 0 && endTime != 0 && startTime > endTime) {
            // An empty start label means no start was ever shown, so the start is cleared to 0
            // rather than re-read.
            if (TextUtils.isEmpty(tvClassStartTime.getText().toString())) {
                Toast.makeText(this, "作业开始时间不能大于作业结束时间", Toast.LENGTH_LONG).show();
                startTime = 0;
                result = false;
            } else if (TextUtils.isEmpty(tvClassEndTime.getText().toString())) {
                Toast.makeText(this, "作业结束时间必须大于作业开始时间", Toast.LENGTH_LONG).show();
                endTime = 0;
                result = false;
            } else {
                // With both labels filled, the value being changed is re-read from its label.
                // dateToMilliseconds gives 0 when that text does not parse.
                if(start) {
                    Toast.makeText(this, "作业开始时间不能大于作业结束时间", Toast.LENGTH_LONG).show();
                    startTime= dateToMilliseconds(tvClassStartTime.getText().toString());
                } else{
                    Toast.makeText(this, "作业结束时间必须大于作业开始时间", Toast.LENGTH_LONG).show();
                    endTime = dateToMilliseconds(tvClassEndTime.getText().toString());
                }
                result = false;
            }
        }
        return result;
    }




    /**
     * Parses text in the form year-month-day hour:minute into epoch milliseconds, using the
     * default time zone. Text that fails to parse gives 0 after the stack trace is printed.
     */
    public long dateToMilliseconds(String data){
        long time=0;

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date=null;
        try {
            date = dateFormat.parse(data);
            Log.i("main",data.toString());
            time =date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * The tapped view must carry an Integer under R.string.tag_index, or the unboxing cast fails.
     * The source dialog is created once and reused, and it opens only while the adapter holds
     * fewer than 10 items.
     */
    public void clickAddPhoto(View view) {
        int index = (int) view.getTag(R.string.tag_index);
        if (index >= 0) {
            if(photoFromDialog==null){
                photoFromDialog=new SelectPhotoFromDialog();
                photoFromDialog.setOnClickListener(this);
            }

            if(homeWorkEditorPhotoAdapter.getItemCount()<10){
                photoFromDialog.show(getSupportFragmentManager(), "dialog");
            }else{
                showToast("最多可以编辑9张照片");
            }

        }
    }

    /**
     * Room left for the pickers: 10 minus the adapter's item count, never below 0. For example, 3
     * items give 7, and 10 or more give 0.
     */
    public int maxPhoto(){
        int cou=0;
        if(homeWorkEditorPhotoAdapter.getItemCount()<10){
            cou=10-homeWorkEditorPhotoAdapter.getItemCount();
        }
        return cou;
    }



    /**
     * Called from onClick for the dialog's camera entry. It closes the dialog and opens
     * SelectPhotoActivity for at most maxPhoto() images, starting from an empty preselection.
     */
    public void clickCamera() {                                                     //拍照

        photoFromDialog.dismiss();
        int size = maxPhoto();
        SelectPhotoActivity.open4Result(HomeWorkEditorActivity.this, new ArrayList<ImgObj>(), size, REQUEST_CODE_SELECT_PHOTO, true);
    }

    /**
     * Album version of clickCamera. It opens PhotoAlbumActivity with the same limit and request
     * code.
     */
    public void clickAlbum() {                                                      //从相册选择

        photoFromDialog.dismiss();
        int size = maxPhoto();
        PhotoAlbumActivity.open4Result(HomeWorkEditorActivity.this, new ArrayList<ImgObj>(), size, REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * Checks title, topic and at least one class, in that order, and stops at the first miss with
     * a toast. It then shows progress and makes the tapped view unclickable; every success,
     * failure and error callback below makes it clickable again.
     */
    public void clickSave(  final View view) {

        final String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "作业名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        final String topic = etTopic.getText().toString().trim();
        if (TextUtils.isEmpty(topic)) {
            Toast.makeText(this, "作业内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Times are sent to the server in full year-to-second form, unlike the shorter labels.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if ( classIds == null || classIds.size()==0 ) {
            showToast("请选择班级");
            return;
        } else {

            showProgress("正在提交...");
            view.setClickable(false);

            switch (type) {
                case 4:
                    // An edit keeps the notice's original publish time; only the start and end
                    // times come from this screen.
                    String publishTime=  noticeDetailObj.getPublishTime();
                    final SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                    String etime=dateFormat.format(new Date(endTime));
                    String stime=dateFormat.format(new Date(startTime));

                    // local images are uploaded as base64, remote ones keep their url
                    Disposable disposable = Observable
                    .just(homeWorkEditorPhotoAdapter.arrayList)
                    .map(new Function<List<ImgObj>, ArrayList<String>>() {
                        @Override
                        public ArrayList<String> apply( List<ImgObj> images) throws Exception {
                            // Images without a url are local picks: the content uri is resolved to
                            // a file path, shrunk by getSmallBitmap and sent as base64. Images
                            // with a url are sent as that url. The output keeps the adapter's
                            // order.
                            ArrayList<String> list = new ArrayList<>();
                            for (ImgObj imgObj : images) {
                                if(TextUtils.isEmpty(imgObj.getUrl())){
                                    final File file = new File(Utils.getPathFromContentUri(getContentResolver(), imgObj.getUri()));
                                    Bitmap bitmap = ImageUtil.getSmallBitmap(file.getAbsolutePath());
                                    final String picBase64 = ImageUtil.bitmapToBase64(bitmap);
                                    list.add(picBase64);
                                } else {
                                    list.add(imgObj.getUrl());
                                }
                            }
                            return list;
                        }
                    })

                        .compose(SchedulersCompat.<ArrayList<String>>applyIoSchedulers())
                        .subscribe((Consumer<ArrayList<String>>) strings -> {
                            // Title and topic are URL-encoded, which matches the decoding
                            // setUpView does when a notice is loaded for editing.
                            EditPublishObj editPublishObj=new EditPublishObj(classIds, publishTime, etime, stime, strings, URLEncoder.encode(title,"UTF-8"),URLEncoder.encode(topic,"UTF-8"));

                            String  objJsonBean=GsonUtils.beanToJson(editPublishObj);

                            // A second argument of 0 together with worknoticeId selects an update.
                            // Publishing passes 1 and null instead.
                            Disposable subscribe = ApiNew.publishOrUpdateHomeWork(FastData.getUserId(),0,objJsonBean,worknoticeId)

                                    .compose(SchedulersCompat.<String>applyIoSchedulers())

                                    .subscribe(new Consumer<String>() {
                                                   @Override
                                                   public void accept(String s) throws Exception {
                                                       BaseResponse baseResponse = GsonUtils.jsonTobean(s, BaseResponse.class);

                                                       view.setClickable(true);

                                                       // Only status "1" counts as success. Any other
                                                       // status leaves the screen open so the user can tap
                                                       // save again.
                                                       if(baseResponse.status.equals("1")){

                                                           showToast("编辑成功");

                                                                   // On an edit, one HomeworkEvent is posted, followed
                                                                   // by one UpDataHomeWorkEvent for each selected
                                                                   // class.
                                                                   EventBus.getDefault().post(new HomeworkEvent());


                                                           for(String classId : classIds) {
                                                               EventBus.getDefault().post(new UpDataHomeWorkEvent(classId));
                                                           }

                                                               dismissProgress();
                                                               finish();

                                                       }else {

                                                           dismissProgress();
                                                           showToast("编辑失败");
                                                       }

                                                   }

                                               },
                                            new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    showToast("编辑失败");
                                                    dismissProgress();
                                                    view.setClickable(true);

                                                }
                                            });
                        addSubscription(subscribe);
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast("编辑失败");
                                view.setClickable(true);

                                dismissProgress();
                            }
                        });
                // Both disposables go to addSubscription: the outer one here and the inner one
                // from inside the callback.
                addSubscription(disposable);
                    break;


                case 5:

                    // A new homework is stamped with the current time as its publish time.
                    String  publishtime = dateFormat.format(new Date(System.currentTimeMillis()));
                    String endtime = dateFormat.format(new Date(endTime));
                    String starttime = dateFormat.format(new Date(startTime));


                    Disposable disposable1 = Observable
                    .just(homeWorkEditorPhotoAdapter.arrayList)
                    .map((images) -> {
                        ArrayList<String> list = new ArrayList<>();
                        for ( ImgObj imgObj : images) {
                            if(TextUtils.isEmpty(imgObj.getUrl())){
                                final File file = new File(Utils.getPathFromContentUri(getContentResolver(), imgObj.getUri()));
                                Bitmap bitmap = ImageUtil.getSmallBitmap(file.getAbsolutePath());
                                final String picBase64 = ImageUtil.bitmapToBase64(bitmap);
                                list.add(picBase64);
                            } else {
                                list.add(imgObj.getUrl());
                            }
                        }
                        return list;
                    })

                        .compose(SchedulersCompat.<ArrayList<String>>applyIoSchedulers())
                        .subscribe(strings -> {
                            EditPublishObj editPublishObj=new EditPublishObj(classIds, publishtime, endtime, starttime, strings,
                                    URLEncoder.encode(title,"UTF-8"),URLEncoder.encode(topic,"UTF-8"));

                            // Serialises through GsonUtils.gson directly, where the edit case
                            // calls beanToJson.
                            String  objJsonBean= GsonUtils.gson.toJson(editPublishObj);

                            Disposable subscribe = ApiNew.publishOrUpdateHomeWork(FastData.getUserId(),1,objJsonBean,null)

                                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                                    .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {

                                   BaseResponse baseResponse = GsonUtils.jsonTobean(s, BaseResponse.class);

                                   view.setClickable(true);

                                   // On a successful publish, only the per-class
                                   // UpDataHomeWorkEvent is posted; no HomeworkEvent is sent.
                                   if(baseResponse.status.equals("1")){

                                       dismissProgress();

                                       showToast("发布成功");

                                       for(String classId : classIds) {
                                           EventBus.getDefault().post(new UpDataHomeWorkEvent(classId));
                                       }
                                       finish();

                                   }else {

                                       dismissProgress();
                                       showToast("发布失败");
                                   }

                               }

                            }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   showToast("发布失败");

                                   view.setClickable(true);
                                   dismissProgress();
                               }
                            });
                            addSubscription(subscribe);
                        },  new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast("发布失败");
                                dismissProgress();
                                view.setClickable(true);
                            }
                        });
                    addSubscription(disposable1);
                    break;
                }

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a missing result leaves the images unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
                // Each returned photo is appended, so repeated picks add up. maxPhoto limits each
                // pick to the room that is left.
                List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");

                for (int i = 0; i < selectPhotos.size(); i++) {
                    ImgObj imgObj = selectPhotos.get(i);
                    images.add(imgObj);
                }
                // Notifies the adapter that was built on images in setUpView, so the grid shows
                // the appended photos.
                homeWorkEditorPhotoAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Receives clicks from the photo source dialog, which clickAddPhoto registers it on, and
     * routes them to the album or camera picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ablum:
                    clickAlbum();
                break;

            case R.id.tv_camera:
                    clickCamera();
                break;
        }

    }
}
