/*
 * Lets the user draw annotations over a student's submitted answer, which is shown as an image or
 * as text, and uploads the result as a PNG. onCreate reads the job and student from the intent,
 * loads the content into DrawLayout and sets the initial brush. onClick switches between pen,
 * eraser and clear, and sets the stroke size and colour. savePicture captures the canvas, writes
 * it to a file, uploads it and returns the server path to the caller through setResult.
 * onBackPressed asks for confirmation before discarding unsaved strokes.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.BitmapUtils;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.view.postil.BrushDrawingView;
import com.jalrolix.timeep.ui.view.postil.DrawLayout;
import com.jalrolix.timeep.ui.view.postil.PropertiesPopup;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineJobBean;
import com.library.okhttp.ApiRequest;
import com.library.widget.TFDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timeep.weibo.api.entity.PictureResponse;

/**
 * Description: 作业批注
 */
public class OnlineTestPostilActivity extends BaseActivity implements View.OnClickListener {

    //批注
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * These fields are filled by the generated ViewBinder when ButterKnife.bind runs in onCreate,
     * so they are null before that call and again after unbind.
     */
    @Bind(R.id.layout_tools)
    RelativeLayout layoutTools;
    @Bind(R.id.layout_postil)
    RelativeLayout layoutPostil;
    @Bind(R.id.layout_eraser)
    RelativeLayout layoutEraser;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.draw_layout)
    DrawLayout drawLayout;
    @Bind(R.id.tv_save_pic)
    TextView tvSavePic;
    @Bind(R.id.layout_popup)
    ScrollView layoutPopup;
    @Bind(R.id.img_stroke_small)
    ImageView imgStrokeSmall;
    @Bind(R.id.img_stroke_medium)
    ImageView imgStrokeMedium;
    @Bind(R.id.img_stroke_large)
    ImageView imgStrokeLarge;
    @Bind(R.id.img_red_color)
    ImageView imgRedColor;
    @Bind(R.id.img_blue_color)
    ImageView imgBlueColor;
    @Bind(R.id.img_green_color)
    ImageView imgGreenColor;
    @Bind(R.id.img_black_color)
    ImageView imgBlackColor;

    /** 作业批注RESULT参数*/
    public static final int POSTIL_RESULT_FOR_PIC = 1;
    /**
     * jobBean supplies the content to annotate and the workId and paperLibId for the upload.
     * studentBean supplies the title name and the userId. Either may be null, and the upload then
     * sends "" in its place.
     */
    private OnlineJobBean jobBean;
    private CorrectStudentBean studentBean;
    private String jobId="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_postil);
        ButterKnife.bind(this);

        setupToolbar(toolbar);

        // Extras are read by the keys "jobBean", "jobId" and "student". A missing extra leaves the
        // matching field null, including jobId, which is overwritten here.
        jobBean = getIntent().getParcelableExtra("jobBean");
        jobId = getIntent().getStringExtra("jobId");
        studentBean = getIntent().getParcelableExtra("student");
        if (studentBean != null){
            getSupportActionBar().setTitle(studentBean.getTruename()+"的作业");
        }
        drawLayout.setBrushDrawingMode(true);  //设置为画笔模式
        // Picks the content by priority. If there is an annotated picture path, that picture is
        // shown, so earlier strokes are edited further. Otherwise the original answer picture is
        // shown. If both paths are empty, the answer text is shown. For example, an empty
        // pizhuPicPath with a non-empty answerPic loads answerPic.
        if (jobBean != null){
            if (!TextUtils.isEmpty(jobBean.getPizhuPicPath())){
                //如果已经批注，显示批注之后的图片
                drawLayout.setImgSource(jobBean.getPizhuPicPath());
            }else if (!TextUtils.isEmpty(jobBean.getAnswerPic())){
                //否则，显示原始图片
                drawLayout.setImgSource(jobBean.getAnswerPic());
            }else {
                //否则，显示文本
                drawLayout.setTextSource(jobBean.getStuAnswer());
            }

        }
        // These are the same 4 sp size and red colour that the small stroke and red buttons apply.
        // The performClick calls at the end of onCreate set them again and also mark those buttons
        // as selected.
        drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 4f));
        drawLayout.setBrushColor(Color.parseColor("#fe0100"));
        drawLayout.setBrushStartListener(new BrushDrawingView.OnBrushStartListener() {
            @Override
            public void onBrushStartListener() {
                // Starting a stroke hides the properties popup, so it does not cover the area
                // being drawn on.
                if (layoutPopup.getVisibility() == View.VISIBLE){
                    layoutPopup.setVisibility(View.GONE);
                }
            }
        });
        layoutPostil.setOnClickListener(this);
        layoutEraser.setOnClickListener(this);
        layoutClear.setOnClickListener(this);
        // layoutPopup has no case in onClick, so taps on it fall through the switch and change
        // nothing.
        layoutPopup.setOnClickListener(this);
        // The pen tool starts out selected, to match setBrushDrawingMode(true) above.
        layoutPostil.setSelected(true);
        imgStrokeSmall.setOnClickListener(this);
        imgStrokeMedium.setOnClickListener(this);
        imgStrokeLarge.setOnClickListener(this);
        imgRedColor.setOnClickListener(this);
        imgBlueColor.setOnClickListener(this);
        imgGreenColor.setOnClickListener(this);
        imgBlackColor.setOnClickListener(this);
        // performClick dispatches to onClick right away, which runs the small stroke and red
        // colour cases.
        imgStrokeSmall.performClick();
        imgRedColor.performClick();
    }

    @OnClick(R.id.tv_save_pic)
    public void clickSavePic(View view){
        savePicture();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_postil:
                // Tapping pen always returns to drawing mode. Tapping it again while it is active
                // toggles the popup that holds the size and colour choices.
                drawLayout.setBrushDrawingMode(true);
                if (layoutPopup.getVisibility() == View.VISIBLE){
                    layoutPopup.setVisibility(View.GONE);
                }else {
                    layoutPopup.setVisibility(View.VISIBLE);
                }
                layoutPostil.setSelected(true);
                layoutEraser.setSelected(false);
                break;
            case R.id.layout_eraser:
                if (layoutPopup.getVisibility() == View.VISIBLE){
                    layoutPopup.setVisibility(View.GONE);
                }
                // Choosing eraser or clear always hides the popup first, because the popup only
                // holds pen settings.
                drawLayout.brushEraser();
                layoutPostil.setSelected(false);
                layoutEraser.setSelected(true);
                break;
            case R.id.layout_clear:
                if (layoutPopup.getVisibility() == View.VISIBLE){
                    layoutPopup.setVisibility(View.GONE);
                }
                // Clear removes the strokes but does not change which tool is selected.
                drawLayout.clearBrushAllViews();
                break;
            case R.id.img_stroke_small:
                imgStrokeSmall.setSelected(true);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(false);
                // Only one of the three size icons is selected at a time. The sizes are 4, 6 and 8
                // sp, converted to pixels by PropertiesPopup.spToPx.
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 4f));
                break;
            case R.id.img_stroke_medium:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(true);
                imgStrokeLarge.setSelected(false);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 6f));
                break;
            case R.id.img_stroke_large:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(true);
                drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 8f));
                break;
            case R.id.img_red_color:
                // Only one of the four colour icons is selected at a time, and the colour value is
                // applied to the brush in the same case.
                imgRedColor.setSelected(true);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(false);
                drawLayout.setBrushColor(Color.parseColor("#fe0100"));
                break;
            case R.id.img_blue_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(true);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(false);
                drawLayout.setBrushColor(Color.parseColor("#0066ff"));
                break;
            case R.id.img_green_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(true);
                imgBlackColor.setSelected(false);
                drawLayout.setBrushColor(Color.parseColor("#008100"));
                break;
            case R.id.img_black_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(true);
                drawLayout.setBrushColor(Color.parseColor("#000000"));
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The confirmation dialog appears only when DrawLayout reports strokes. Confirming
        // finishes without calling setResult, so the caller gets no annotated path.
        if (drawLayout.hasPostil()){
            final TFDialog dialog = TFDialog.getInstance();
            dialog.setTitle("批注未保存，确定退出？");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }else {
            super.onBackPressed();
        }
    }

    //保存图片
    private void savePicture(){
        showProgress("正在保存...");
        // Stays unclickable until one of the two consumers below runs, which blocks a second
        // upload of the same capture.
        tvSavePic.setClickable(false);
        // The image comes from the view's drawing cache, so it holds what the canvas shows. It is
        // taken here on the main thread. Transparency is removed before PNG encoding.
        Bitmap captured = null;
        try{
            if (drawLayout != null){
                // The canvas is captured on the calling thread before the stream is built. A
                // failed capture leaves the bitmap null, and that later becomes an empty-file
                // error.
                drawLayout.setDrawingCacheEnabled(true);
                captured = BitmapUtils.removeTransparency(drawLayout.getDrawingCache());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The lambda below needs a final copy, because captured is reassigned inside the try
        // block.
        final Bitmap bitmap = captured;
        // Observable.just creates the file eagerly, on this thread. Its name is the current
        // millisecond count followed by ".png", for example "<millis>.png".
        Disposable disposable = Observable.just(FileUtils.createDownloadFile(System.currentTimeMillis()+".png"))
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // The false argument makes the stream overwrite the file rather than
                        // append to it. PNG is lossless, so the quality value of 100 has no
                        // effect. If the write fails, the stream ends in the error consumer.
                        try (FileOutputStream out = new FileOutputStream(file, false)){
                            if (bitmap != null){
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                            out.flush();
                        }catch (Exception e){
                            e.printStackTrace();
                            file = null;
                        }
                        return file;
                    }
                }).flatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        Observable<String> observable;
                        // A null bitmap leaves the file at zero bytes. That case is turned into an
                        // error here, so an empty image is never uploaded.
                        if (file == null || file.length() == 0){
                            observable =  Observable.error(new IllegalStateException("empty file"));
                        }else {
                            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            // The server receives the image under the form field "imgFile", with
                            // the local file name.
                            MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), imageBody);
                            // Null beans are sent as "". paperLibId is converted to its decimal
                            // string form.
                            observable = ApiRequest.getInstance().getApiService().postilPicSubmit(jobId, studentBean == null?"":studentBean.getUserId(),
                                    jobBean == null?"":jobBean.getWorkId(), jobBean == null?"":String.valueOf(jobBean.getPaperLibId()), part);
                        }
                        return observable;
                    }
                }).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        tvSavePic.setClickable(true);
                        // A successful HTTP call can still return success() false, which shows the
                        // failure toast and keeps the screen open so the user can retry.
                        PictureResponse response = GsonUtils.jsonTobean(s, PictureResponse.class);
                        if(response.success()){
                            Intent intent = new Intent();
                            // The returned path is viewAddr and fileName joined directly, with no
                            // separator added. For example, "a/" and "b.png" give "a/b.png".
                            intent.putExtra("postilImgPath", response.getData().getViewAddr() + response.getData().getFileName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }else {
                            showToast("保存失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This consumer handles network errors, the empty-file error and write
                        // failures. Each of them dismisses the progress indicator and makes save
                        // clickable again.
                        dismissProgress();
                        showToast("保存失败!");
                        tvSavePic.setClickable(true);
                    }
                });
        // The disposable is handed to BaseActivity's addSubscription, not kept in a field here.
        addSubscription(disposable);
    }
}
