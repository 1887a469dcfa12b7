/*
 * Shows one question of a school test and collects the user's answer to it. The question, its
 * zero-based position, the test codes, the question count and an optional job type come from the
 * fragment arguments; setupView then renders the title as HTML with math in a MathView. A choice
 * question (type "0") shows the option buttons, and any other type shows a text box; both show a
 * photo-answer area. A photo answer goes from the camera or the album to a crop screen, then
 * through Luban compression and a multipart upload, and the returned address becomes the image
 * answer. Host code reads answers through getData, and saveAnswer sends them only when they differ
 * from the baselines recorded in setupView. The submit view, shown only on the last question,
 * posts a SubmitOnlineTestEvent.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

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
import com.jalrolix.timeep.support.widget.dialogs.PadSelectPhotoFromDialog;
import com.jalrolix.timeep.ui.selectphoto.CropPicActivity;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.StorageUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.base.ImgObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.wedotech.selectfile.BigPicSingleActivity;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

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

public class SchoolTestDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These request codes tell apart the three results handled in onActivityResult: the camera and
     * album results each start the crop, and the crop result starts the upload.
     */
    private static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 100;
    private static final int PHOTO_SELECT_ABLUM_REQUEST_CODE = 200;
    private static final int CROP_IMG_REQUEST_CODE_5 = 1005;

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
    RelativeLayout layoutOption;
    @Bind(R.id.webView)
    MathView webView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_most_one)
    TextView tvMostOne;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.questionGrade)
    TextView tvQuestionGrade;
    /**
     * Position is zero-based: the title is numbered position + 1, and submit appears when position
     * equals totalCount - 1. For example, with 10 questions, position 9 is titled "10." and shows
     * submit.
     */
    private int position;
    private boolean tackPic;
    private TestDetailObj detailObj;

    /**
     * Holds the camera's output file between clickCamera and the camera result, where its path is
     * handed to the crop screen.
     */
    private File mPhotoFile;
    /**
     * Created on the first upload click and reused after that; clickCamera and clickAlbum dismiss
     * it, so they run only from its buttons.
     */
    private PadSelectPhotoFromDialog photoFromDialog;
    /**
     * The option views in A, B, C, D order; a choice answer is the text of the selected one.
     */
    @Bind({R.id.tv_A, R.id.tv_B, R.id.tv_C, R.id.tv_D})
    TextView[] textViews;
    private String jobCode;
    private String userJobId;
    private int totalCount;
    /**
     * Only the six-argument factory sets this; with the five-argument one it stays null, so the
     * score label never shows.
     */
    private String jobType;

    public static SchoolTestDetailFragment getInstance(TestDetailObj obj, int position, String jobCode, String userJobId, int totalCount) {
        SchoolTestDetailFragment fragment = new SchoolTestDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("testDetailObj", obj);
        bundle.putInt("position", position);
        bundle.putString("jobCode", jobCode);
        bundle.putString("userJobId", userJobId);
        bundle.putInt("totalCount", totalCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SchoolTestDetailFragment getInstance(TestDetailObj obj, int position, String jobCode, String userJobId, int totalCount, String jobType) {
        SchoolTestDetailFragment fragment = new SchoolTestDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("testDetailObj", obj);
        bundle.putInt("position", position);
        bundle.putString("jobCode", jobCode);
        bundle.putString("userJobId", userJobId);
        bundle.putInt("totalCount", totalCount);
        bundle.putString("jobType", jobType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before onCreateView, so setupView already has the question and
        // its position.
        if (getArguments() != null) {
            this.detailObj = (TestDetailObj) getArguments().getSerializable("testDetailObj");
            this.position = getArguments().getInt("position");
            this.jobCode = getArguments().getString("jobCode");
            this.userJobId = getArguments().getString("userJobId");
            this.totalCount = getArguments().getInt("totalCount");
            this.jobType = getArguments().getString("jobType");
        }
    }

    /**
     * Answers as they stood when setupView last ran; saveAnswer compares the current answers
     * against these and updates them after a successful save.
     */
    private String initialImgAnswer;
    private String initialTextAnswer;

    @OnClick(R.id.tv_submit)
    public void submit(View view) {
        // The fragment only announces the submit; whatever listens for this event decides what
        // submitting does.
        EventBus.getDefault().post(new SubmitOnlineTestEvent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_test_detail_pad, container, false);
        // The views must be bound before setupView, which touches them directly.
        ButterKnife.bind(this, view);
        setupView();

        return view;
    }

    private void setupView() {
        if (detailObj != null) {
            //提交按钮
            if (this.position == totalCount - 1) {
                tvSubmit.setVisibility(View.VISIBLE);
            }
            // The baselines are taken from the question data before any user edits.
            initialImgAnswer = detailObj.getImgAnswer();
            initialTextAnswer = detailObj.getTextAnswer();

            if (!TextUtils.isEmpty(detailObj.getFzPaperTitle())) {
                // The title has each OOXML block removed, non-greedy and across newlines because
                // of (?s), then every newline, and is prefixed with its number. For example,
                // "<p>a</p><OOXML>x\ny</OOXML>" at position 2 becomes "3.<p>a</p>".
                webView.loadDataWithBaseURL(null, getHtml((position + 1) + "." + detailObj.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n","")), "text/html", "UTF-8", null);
            }
            // The score label appears only when a score exists and the job type is "2".
            if (!TextUtils.isEmpty(detailObj.getScore()) && "2".equals(jobType)) {
                tvQuestionGrade.setVisibility(View.VISIBLE);
                tvQuestionGrade.setText("本题"+detailObj.getScore() + "分");
            }
            if (TextUtils.equals("0", detailObj.getQuestionType())) { //选择题
                layoutAnswer.setVisibility(View.GONE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.VISIBLE);
                imgUploadPhoto.setText("上传答案");
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");
                // The fragment handles clicks on the options; its onClick default branch does the
                // single selection.
                for (TextView tv : textViews) {
                    tv.setOnClickListener(this);
                }

                imgUploadPhoto.setOnClickListener(this);
                delete.setOnClickListener(this);
                imgDisplay.setOnClickListener(v -> BigPicSingleActivity.start(getContext(), detailObj.getImgAnswer()));
                // Restores a saved choice by exact text match against each option; only the first
                // match is selected.
                if (!detailObj.getTextAnswer().isEmpty()) {
                    for (TextView tv : textViews) {
                        if (detailObj.getTextAnswer().equals(tv.getText().toString())) {
                            tv.setSelected(true);
                            break;
                        }
                    }
                }
                // An existing image answer switches the upload area to its preview state and loads
                // the image.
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
                imgUploadPhoto.setText("上传答案");
                tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");
                layoutAnswer.setVisibility(View.VISIBLE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.GONE);
                // For other question types, tapping the preview opens the current image answer
                // full screen, as in the choice branch.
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
            // Copies every edit of the text box into the question data at once, so getData and
            // saveAnswer see typed text.
            etAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    detailObj.setTextAnswer(s.toString());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the upload area unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE) { //拍照

            // The camera wrote the photo into mPhotoFile, so that path goes to the crop screen
            // with a 1:1 ratio and a 200 by 200 output.
            Intent cropIntent = new Intent(getContext(), CropPicActivity.class);
            cropIntent.putExtra("imagePath", mPhotoFile.getAbsolutePath());
            cropIntent.putExtra("ratio_w", 1);
            cropIntent.putExtra("ratio_h", 1);
            cropIntent.putExtra("out_w", 200);
            cropIntent.putExtra("out_h", 200);

            startActivityForResult(cropIntent, CROP_IMG_REQUEST_CODE_5);
        } else if (requestCode == PHOTO_SELECT_ABLUM_REQUEST_CODE) { //相册选择
            if (data != null) {
                // Only the first selected photo is cropped; the album was opened with a limit of
                // one.
                List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                Intent cropIntent = new Intent(getContext(), CropPicActivity.class);
                cropIntent.putExtra("photo_edit_obj", selectPhotos.get(0));
                cropIntent.putExtra("ratio_w", 1);
                cropIntent.putExtra("ratio_h", 1);
                cropIntent.putExtra("out_w", 200);
                cropIntent.putExtra("out_h", 200);

                startActivityForResult(cropIntent, CROP_IMG_REQUEST_CODE_5);
            }
        } else if (requestCode == CROP_IMG_REQUEST_CODE_5) { //裁剪
            // The preview state is shown before the upload; the image itself is loaded only once
            // the upload succeeds.
            tackPic = true;
            imgUploadPhoto.setVisibility(View.GONE);
            tvMsg.setVisibility(View.GONE);
            imgDisplay.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            tvSolve.setVisibility(View.VISIBLE);
            tvMostOne.setVisibility(View.VISIBLE);

            // The crop screen returns the cropped file's path; an empty path shows a failure toast
            // and nothing is uploaded.
            String outPath = data.getStringExtra("crop_path");
            if (!TextUtils.isEmpty(outPath)) {
                handleSubmitPic(new File(outPath));
            } else {
                showToast("裁剪失败！");
            }
        }
    }

    private void handleSubmitPic(File file) {
        // The progress shown here is dismissed in the upload callbacks, or in onError if
        // compression fails.
        showProgress("图片上传中...");
        // Luban leaves files under 200 KB uncompressed and writes its output to the compress
        // directory, which is emptied after a successful upload.
        Luban.with(App.CONTEXT).load(file).ignoreBy(200)
                .setTargetDir(FileUtils.createImageCompressDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File _file) {
                        upload(_file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showToast("图片答案上传失败,请重新上传");
                    }
                }).launch();
    }

    /**
     * Sends the file as a single multipart part named imgFile. The reply is parsed into a
     * PictureResponse, and the image answer becomes its view address joined with the file name, so
     * "dir/" and "a.jpg" give "dir/a.jpg". The disposable is registered through addSubscription.
     */
    private void upload(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>(1);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        parts.add(part);
        Disposable disposable = ApiRequest.getInstance().getApiService().examPictureSubmit(parts)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                        // A reply without data is reported as a failed upload, and the image
                        // answer is left as it was.
                        if (pictureResponse != null && pictureResponse.getData() != null) {
                            detailObj.setImgAnswer(pictureResponse.getData().getViewAddr() + pictureResponse.getData().getFileName());
                            Glide.with(getActivity()).load(detailObj.getImgAnswer()).into(imgDisplay);
                            FileUtils.deleteFile(FileUtils.createImageCompressDir());
                        } else {
                            showToast("图片答案上传失败,请重新上传");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("图片答案上传失败,请重新上传");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Copies the on-screen answer into the question data before returning it. For a choice
     * question, the trimmed text of the selected option is taken; onClick keeps at most one
     * selected. For any other type, the text box content is taken.
     */
    public TestDetailObj getData() {
        if (TextUtils.equals("0", detailObj.getQuestionType())) {
            //判断选择
            for (TextView tv : textViews) {
                if (tv.isSelected()) {
                    detailObj.setTextAnswer(tv.getText().toString().trim());
                }
            }
        } else {
            detailObj.setTextAnswer(etAnswer.getText().toString());
        }
        return this.detailObj;
    }

    public void setData(TestDetailObj jobDetailObj) {
        // Replacing the question reruns setupView, which also resets the save baselines to the new
        // question's answers.
        this.detailObj = jobDetailObj;
        setupView();
    }

    public String getWorkType() {
        return this.detailObj.getQuestionType();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks. The upload view opens the photo source dialog, whose camera and album
        // buttons come back here because the fragment is set as its listener. The delete view
        // clears the image. Any other view is treated as an option TextView.
        switch (v.getId()) {
            case R.id.img_upload_photo:
                if (photoFromDialog == null) {
                    photoFromDialog = new PadSelectPhotoFromDialog();
                }
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.tv_ablum:
                clickAlbum();
                //选择相册
                break;
            // Deleting resets the preview state and empties the image answer, so saveAnswer sees a
            // change if the baseline had an image.
            case R.id.iv_delete:
                imgDisplay.setVisibility(View.GONE);
                imgDisplay.setImageDrawable(null);
                delete.setVisibility(View.GONE);
                imgUploadPhoto.setVisibility(View.VISIBLE);
                // The photo hint comes back only for non-choice questions.
                if (!TextUtils.equals("0", detailObj.getQuestionType())) {
                    tvMsg.setVisibility(View.VISIBLE);
                }
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
                tackPic = false;
                mPhotoFile = null;
                detailObj.setImgAnswer("");
                break;
            default:
                // Single selection: all options are cleared, then only the tapped one is selected
                // and its trimmed text becomes the answer.
                for (TextView tv : textViews) {
                    tv.setSelected(false);
                }
                v.setSelected(true);
                TextView selectedTextView = (TextView) v;
                detailObj.setTextAnswer(selectedTextView.getText().toString().trim());
                break;
        }
    }

    public void saveAnswer() {
        // getData runs first so the comparison uses what is on screen. A request is made only if
        // the text or image answer differs from its baseline; for example, baseline "A" and
        // current "B" triggers a save.
        TestDetailObj obj = getData();
        if (!TextUtils.equals(initialTextAnswer, obj.getTextAnswer()) ||
                !TextUtils.equals(initialImgAnswer, obj.getImgAnswer())) {

            Map<String, String> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("jobCode", jobCode);
            params.put("userJobId", userJobId);
            params.put("questionId", obj.getQuestionId());
            params.put("questionLibId", obj.getQuestionLibId());
            params.put("answerContent", obj.getTextAnswer());
            // Only the last path segment of the image answer is sent, so "dir/sub/a.jpg" sends
            // "a.jpg"; a value with no slash is sent as it is.
            if (!TextUtils.isEmpty(obj.getImgAnswer()) && obj.getImgAnswer().contains("/")) {
                String[] imgs = obj.getImgAnswer().split("/");
                params.put("answerPicPath", imgs[imgs.length - 1]);
            } else {
                params.put("answerPicPath", obj.getImgAnswer());
            }

            RequestCompat.getInstance().setupParams("FUNCM2019083", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The reply is parsed into the common response envelope; on success
                            // the baselines move to the saved answers, so a repeated save with no
                            // changes makes no request.
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType());
                            BaseResponse response = httpResponse.getSvcCont();
                            if (response.success()) {
                                initialTextAnswer = obj.getTextAnswer();
                                initialImgAnswer = obj.getImgAnswer();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // The math view is resumed and paused along with the fragment.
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
        // The math view is detached from its parent before it is destroyed, and only when it has a
        // ViewGroup parent.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        }

        // Unbinding after the math view is destroyed clears the bound view fields.
        ButterKnife.unbind(this);
    }

    //PAD拍照
    public void clickCamera() {
        // Called from the dialog's camera button, so photoFromDialog already exists.
        photoFromDialog.dismiss();
        mPhotoFile = StorageUtil.genSystemPhotoFile();
        Uri uri;
        //7.0及以上版本通过FileProvider提供Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The content Uri authority is the app's package name plus ".provider".
            uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", mPhotoFile);
        } else {
            uri = Uri.fromFile(mPhotoFile);
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the capture app writes the full image to the Uri instead of
        // returning it in the result data, so onActivityResult reads mPhotoFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
    }

    //PAD相册选择
    public void clickAlbum() {
        // Called from the dialog's album button, so photoFromDialog already exists.
        photoFromDialog.dismiss();
        // The album starts with no photos preselected and allows one pick; its reply carries the
        // chosen photos under "select_photos".
        List<ImgObj> selectList = new ArrayList<>();
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        intent.putExtra("max_count", 1);
        intent.putExtra("req_code", PHOTO_SELECT_ABLUM_REQUEST_CODE);
        startActivityForResult(intent, PHOTO_SELECT_ABLUM_REQUEST_CODE);
    }

    /**
     * Wraps the question body in a full HTML page. The page declares MathML and Office markup
     * namespaces, sets a fixed device-width viewport, scales images to fit the width, and loads
     * MathJax from a remote and a relative path so the MathML in the title is typeset.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">"
                + head + "<body>" + bodyHTML + "</body></html>";
    }
}
