/*
 * Shows one question of an online test and collects the student's answer to it. The question HTML
 * is rendered in a WebView. Question type "0" then shows four option views, while any other type
 * shows a free-text box; both can also take one photo answer. Arguments from getInstance are read
 * in onCreate, and onCreateView binds the views before setupView fills them from the shared
 * TestDetailObj. Taps and typing write the answer back into that object. A photo goes from camera
 * or album to crop, then compression and upload, and the returned address is stored as the image
 * answer. saveAnswer sends the answer to a remote service only when it differs from the values
 * held at setup or at the last successful save.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.App;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TestDetailObj;
import com.jalrolix.timeep.support.events.SubmitOnlineTestEvent;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.timeep.ui.selectphoto.CropPicActivity;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.timeep.ui.view.HorizontalScrollerWebView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.StorageUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.base.ImgObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.wedotech.selectfile.BigPicSingleActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timeep.weibo.api.entity.PictureResponse;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One onClick switch handles the option taps, the upload and delete icons, and the album and
 * camera buttons of the photo dialog.
 */
public class OnlineTestDetailFragment extends StatedFragment implements View.OnClickListener {

    @Bind(R.id.et_my_answer)
    EditText etAnswer;
    @Bind(R.id.layout_answer)
    LinearLayout layoutAnswer;
    @Bind(R.id.tv_solve)
    TextView tvSolve;
    @Bind(R.id.img_upload_photo)
    TextView imgUploadPhoto;
    @Bind(R.id.img_display)
    ImageView imgDisplay;
    @Bind(R.id.iv_delete)
    ImageView delete;
     @Bind(R.id.layout_upload)
    RelativeLayout layoutUpload;
    @Bind(R.id.layout_option1)
    LinearLayout layoutOption;
    @Bind(R.id.webView)
    HorizontalScrollerWebView webView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_most_one)
    TextView tvMostOne;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.questionGrade)
    TextView tvQuestionGrade;
    @Bind({R.id.tv_A, R.id.tv_B, R.id.tv_C, R.id.tv_D})
    TextView[] textViews;

    /**
     * Each code routes a result in onActivityResult: camera and album results both lead to a crop
     * request, and the crop result starts the upload.
     */
    private static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 100;
    private static final int PHOTO_SELECT_ABLUM_REQUEST_CODE = 200;
    private static final int CROP_IMG_REQUEST_CODE_5 = 1005;

    private File mPhotoFile;
    /*
     * 对应的paper试题详情
     */
    private TestDetailObj detailObj;
    /*
     * 对应试题的位置
     */
    private int position;
    /*
     * 试题jobCode
     */
    private String jobCode;
    /*
     * userJobId
     */
    private String userJobId;
    /*
     * 上传图片
     */
    private boolean tackPic;
    /*
     * 试题总数量
     */
    private int totalCount;
    /*
     * 初始文本答案和图片答案
     */
    private String initialTextAnswer,initialImgAnswer;

    /**
     * Created lazily on the first upload tap and then reused; clickCamera and clickAlbum dismiss
     * it, so they expect it to exist.
     */
    private SelectPhotoFromDialog photoFromDialog;

    /**
     * This is the camera output path; it is kept across state save and restore so the crop step
     * can still find the photo.
     */
    private String photoPath;

    /**
     * Only the six-argument getInstance sets this; when it is null the score line stays hidden.
     */
    private String jobType;


    /**
     * Leaves jobType unset, so setupView never shows the score for fragments built this way.
     */
    public static OnlineTestDetailFragment getInstance(TestDetailObj testDetailObj, int position,
                                                       String jobCode, String userJobId, int totalCount) {
        OnlineTestDetailFragment fragment = new OnlineTestDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("testDetailObj",testDetailObj);
        bundle.putInt("position", position);
        bundle.putString("jobCode", jobCode);
        bundle.putString("userJobId", userJobId);
        bundle.putInt("totalCount", totalCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OnlineTestDetailFragment getInstance(TestDetailObj testDetailObj, int position,
                                                       String jobCode, String userJobId, int totalCount,String jobType) {
        OnlineTestDetailFragment fragment = new OnlineTestDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("testDetailObj",testDetailObj);
        bundle.putInt("position", position);
        bundle.putString("jobCode", jobCode);
        bundle.putString("userJobId", userJobId);
        bundle.putInt("totalCount", totalCount);
        bundle.putString("jobType",jobType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments detailObj stays null, and setupView then does nothing.
        if (getArguments() != null) {
            detailObj = (TestDetailObj) getArguments().getSerializable("testDetailObj");
            position = getArguments().getInt("position");
            jobCode = getArguments().getString("jobCode");
            userJobId = getArguments().getString("userJobId");
            totalCount = getArguments().getInt("totalCount");
            jobType = getArguments().getString("jobType");
        }
    }

    /**
     * Only posts an event; whatever handles SubmitOnlineTestEvent decides what submitting means.
     */
    @OnClick(R.id.tv_submit)
    public void submit(View view) {
           EventBus.getDefault().post(new SubmitOnlineTestEvent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_test_detail, container, false);
        // Binding must come before setupView, because setupView uses the bound fields.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        if (detailObj!=null) {
            // position is zero-based, so with totalCount 10 only position 9 shows the submit view.
            if(position == totalCount-1){
                tvSubmit.setVisibility(View.VISIBLE);
            }
            // Takes the baseline answers before any listener can change detailObj.
            initialImgAnswer = detailObj.getImgAnswer();
            initialTextAnswer = detailObj.getTextAnswer();

            WebSettings webSettings = webView.getSettings();
            // JavaScript is needed for the MathJax scripts that getHtml puts in the page head.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            if (!TextUtils.isEmpty(detailObj.getFzPaperTitle())) {
                // The title gets a one-based number (position 0 gives "1."). Each <OOXML> block is
                // removed, with (?s) letting the lazy match span newlines, then the newlines are
                // stripped. The result is wrapped by getHtml.
                webView.loadDataWithBaseURL(null, getHtml((position + 1) + "." + detailObj.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")), "text/html", "UTF-8", null);
            }
            // Shown only when a score exists and jobType is "2"; for example, a score of "5"
            // displays "本题5分".
            if (!TextUtils.isEmpty(detailObj.getScore()) && "2".equals(jobType)) {
                tvQuestionGrade.setVisibility(View.VISIBLE);
                tvQuestionGrade.setText("本题" + detailObj.getScore() + "分");
            }


            // Type "0": the option row and the upload area are shown, and the text box and hint
            // are hidden.
            if (TextUtils.equals("0", detailObj.getQuestionType())) {
                layoutAnswer.setVisibility(View.GONE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.VISIBLE);
                imgUploadPhoto.setText("上传答题过程");
                tvMsg.setVisibility(View.GONE);
                for (TextView textView : textViews)
                    textView.setOnClickListener(this);
                imgUploadPhoto.setOnClickListener(this);
                delete.setOnClickListener(this);

                imgDisplay.setOnClickListener(v -> BigPicSingleActivity.start(getContext(), detailObj.getImgAnswer()));

                // Restores an earlier choice by exact match of the stored text against each
                // option's label; the first match is selected.
                if (!detailObj.getTextAnswer().isEmpty()) {
                    for (TextView textView : textViews) {
                        if (detailObj.getTextAnswer().equals(textView.getText().toString())) {
                            textView.setSelected(true);
                            break;
                        }
                    }
                }

                // An existing image answer switches straight to the preview state, with the same
                // visibilities as after a crop.
                if (!detailObj.getImgAnswer().isEmpty()) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(detailObj.getImgAnswer()).into(imgDisplay);
                }
            } else {
                 // Any other type: a text box plus the upload area, with a hint that the answer
                 // can be typed or photographed.
                 imgUploadPhoto.setText("上传答案");
                 tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");
                 layoutAnswer.setVisibility(View.VISIBLE);
                 layoutUpload.setVisibility(View.VISIBLE);
                 layoutOption.setVisibility(View.GONE);
                 imgDisplay.setOnClickListener(v -> BigPicSingleActivity.start(getContext(), detailObj.getImgAnswer()));
                 imgUploadPhoto.setOnClickListener(this);
                 delete.setOnClickListener(this);

                if (!detailObj.getTextAnswer().isEmpty()) {
                    etAnswer.setText(detailObj.getTextAnswer());
                }
                if (!detailObj.getImgAnswer().isEmpty()) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(detailObj.getImgAnswer()).into(imgDisplay);
                }
            }

            // The watcher is added after any saved text is put back, so restoring it does not pass
            // through afterTextChanged.
            etAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit is written straight into detailObj, so the object always holds
                    // the current typed text.
                    detailObj.setTextAnswer(editable.toString());
                }
            });
        }

    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (outState != null) {
            // Saving photoPath lets the camera result still be cropped after the fragment is
            // recreated.
            outState.putString("photoPath", photoPath);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // A value already set in memory takes priority over the saved one.
        if (TextUtils.isEmpty(photoPath) && savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    /**
     * Creates a new photo file path before launching the camera, so the result can later be read
     * from photoPath.
     */
    public void clickCamera() {
        photoFromDialog.dismiss();
        photoPath = StorageUtil.genSystemPhotoFile().getAbsolutePath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
            uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", new File(photoPath));
        } else {
            uri = Uri.fromFile(new File(photoPath));
        }
        Intent intent = new Intent();
        // Lets the camera app open the content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancel, leave the current answer and views
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE) {
                // The photo is already at photoPath, and it goes to cropping at a 1:1 ratio with a
                // 200 by 200 output.
                Intent intent = new Intent(getContext(), CropPicActivity.class);
                intent.putExtra("imagePath", photoPath);
                intent.putExtra("ratio_w",1);
                intent.putExtra("ratio_h",1);
                intent.putExtra("out_w",200);
                intent.putExtra("out_h",200);
                startActivityForResult(intent, CROP_IMG_REQUEST_CODE_5);
            } else if(requestCode == PHOTO_SELECT_ABLUM_REQUEST_CODE){
                if(data!=null) {
                    // clickAlbum allows one photo, so only the first selected item is cropped.
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    Intent intent = new Intent(getContext(), CropPicActivity.class);
                    intent.putExtra("photo_edit_obj",selectPhotos.get(0));
                    intent.putExtra("ratio_w",1);
                    intent.putExtra("ratio_h",1);
                    intent.putExtra("out_w",200);
                    intent.putExtra("out_h",200);
                    startActivityForResult(intent, CROP_IMG_REQUEST_CODE_5);
                }
            } else if(requestCode == CROP_IMG_REQUEST_CODE_5){
                // The preview state is set before the crop path is checked, so it stays in place
                // even when the toast reports a failed crop.
                tackPic = true;
                imgUploadPhoto.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                imgDisplay.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.VISIBLE);
                tvMostOne.setVisibility(View.VISIBLE);
                String out_path = data.getStringExtra("crop_path");
                if(!TextUtils.isEmpty(out_path)){
                    handleSubmitPic(new File(out_path));
                } else {
                    showToast("裁剪失败！");
                }
            }
        }
    }

    /**
     * 提交照片答案
     * @param file
     */
    private void handleSubmitPic(File file) {
         // The progress message is dismissed by the upload callbacks or by the compression error
         // handler, whichever runs.
         showProgress("图片上传中...");
        Luban.with(App.CONTEXT).load(file)
                .ignoreBy(200)
                .setTargetDir(FileUtils.createImageCompressDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                          upload(compressedFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showToast("图片答案上传失败,请重新上传");
                    }
                }).launch(); //启动压缩
    }

    private void upload(File compressedFile) {
        // Sends a single multipart part named "imgFile" that carries the compressed file.
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        // 创建 RequestBody，包装待上传的文件
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile);
        // 将 RequestBody 包装成 MultipartBody.Part，由于用于服务器获取文件
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("imgFile", compressedFile.getName(), requestFile);
        parts.add(imagePart);
        Disposable subscription = ApiRequest.getInstance().getApiService().examPictureSubmit(parts).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    dismissProgress();
                    PictureResponse response = GsonUtils.jsonTobean(json, PictureResponse.class);
                    if(response!=null && response.getData()!=null){
                        // The answer is viewAddr followed by fileName, so "x/" and "a.jpg" give
                        // "x/a.jpg", which Glide then loads into the preview.
                        detailObj.setImgAnswer(response.getData().getViewAddr() + response.getData().getFileName());
                        Glide.with(getActivity()).load(detailObj.getImgAnswer()).into(imgDisplay);
                        //文件上传成功删除已压缩的文件
                        FileUtils.deleteFile(FileUtils.createImageCompressDir());
                    } else {
                        showToast("图片答案上传失败,请重新上传");
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("图片答案上传失败,请重新上传");
                });
        // The subscription is registered through addSubscription.
        addSubscription(subscription);
    }


    /*
     * ！！！！！！！保存的时候局部答案更新到整体答案
     */
    public TestDetailObj getData(){
        // For type "0" the last selected option's trimmed label becomes the answer; if nothing is
        // selected, the stored answer stays as it was.
        if(TextUtils.equals("0",detailObj.getQuestionType())){
            for(TextView textView : textViews){
                if(textView.isSelected()){
                    detailObj.setTextAnswer(textView.getText().toString().trim());
                }
            }
        } else {
            // For other types the text box content is copied as typed, without trimming.
            detailObj.setTextAnswer(etAnswer.getText().toString());
        }
        return detailObj;
    }

    /**
     * Replaces the shared object and runs setupView again, so the views must already be bound.
     */
    public void setData(TestDetailObj testDetailObj){
        this.detailObj = testDetailObj;
        setupView();
    }

    public String getWorkType(){
        return detailObj.getQuestionType();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_upload_photo:
                if (photoFromDialog == null) {
                    photoFromDialog = new SelectPhotoFromDialog();
                }
                // The listener is set before each show so the dialog's album and camera buttons
                // come back to this onClick.
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.tv_ablum:
                clickAlbum();
                break;
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.iv_delete:
                imgDisplay.setVisibility(View.GONE);
                imgDisplay.setImageDrawable(null);
                delete.setVisibility(View.GONE);
                imgUploadPhoto.setVisibility(View.VISIBLE);
                // The hint returns only for non-option questions, matching setupView.
                if (!TextUtils.equals("0", detailObj.getQuestionType() )) {
                    tvMsg.setVisibility(View.VISIBLE);
                }
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
                tackPic = false;
                photoPath = null;
                // An empty image answer is compared with the baseline, so deleting a saved photo
                // counts as a change in saveAnswer.
                detailObj.setImgAnswer("");
                break;
            default:
                // Any other clicked id is treated as an option view: all are cleared first, so
                // only one option is ever selected.
                for(TextView textView : textViews){
                    textView.setSelected(false);
                }
                view.setSelected(true);
                TextView selectedTextView = (TextView)view;
                detailObj.setTextAnswer(selectedTextView.getText().toString().trim());
                break;
        }

    }

    // 调用远程服务，保存答案
    protected void saveAnswer() {
        // getData first merges the current selection or text into the object before the
        // comparison.
        TestDetailObj obj = getData();
        if(TextUtils.equals(initialTextAnswer, obj.getTextAnswer())
                && TextUtils.equals(initialImgAnswer, obj.getImgAnswer()))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("jobCode", jobCode);
        params.put("userJobId", userJobId);
        params.put("questionId", obj.getQuestionId());
        params.put("questionLibId", obj.getQuestionLibId());
        params.put("answerContent", obj.getTextAnswer());
        // Only the last path segment is sent, so "x/y/a.jpg" gives "a.jpg"; a value with no "/"
        // (or an empty one) is sent as it is.
        if(!TextUtils.isEmpty(obj.getImgAnswer())
                && obj.getImgAnswer().contains("/")){
            String[] imgs = obj.getImgAnswer().split("/");
            params.put("answerPicPath", imgs[imgs.length -1]);
        } else {
            params.put("answerPicPath", obj.getImgAnswer());
        }
        // The request is sent under the service code given to setupParams, and errors are ignored.
        RequestCompat.getInstance().setupParams("FUNCM2019083", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(json , new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType());
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    // After a successful save the baselines move to the saved values, so an
                    // unchanged repeat call returns early.
                    if(baseResponse.success()){
                        initialTextAnswer = obj.getTextAnswer();
                        initialImgAnswer = obj.getImgAnswer();
                    }
                }, throwable -> {
                    // do nothing
                });
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume and pause to the WebView, so the page's processing
        // follows the fragment lifecycle.
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached from its parent before it is destroyed; the null check covers a
        // view that has already been released.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        // Unbinding last nulls the fields only after the WebView has been torn down.
        ButterKnife.unbind(this);
    }


    public void clickAlbum() {
        photoFromDialog.dismiss();
        //默认为1
        int max_count = 1;
        List<ImgObj> selectList = new ArrayList<>();
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        intent.putExtra("max_count", max_count);
        intent.putExtra("req_code", PHOTO_SELECT_ABLUM_REQUEST_CODE);
        startActivityForResult(intent, PHOTO_SELECT_ABLUM_REQUEST_CODE);
    }

    private String getHtml(String bodyHTML) {
        // The viewport and the image rule fit content and images to the screen width, and the
        // MathJax scripts render math markup.
        String head = "<head lang=\"en\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script>" +
                "</head>";
        // The namespace declarations on the html element cover the MathML and Office prefixes that
        // question markup may use.
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" + bodyHTML
                + "</body></html>";
    }

}
