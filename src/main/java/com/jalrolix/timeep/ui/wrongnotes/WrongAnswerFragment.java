/*
 * Shows one wrong-answer question from a SpecialTrainingObj passed in arguments and lets the user
 * answer it. For paper type "0" the answer is one of four option views; otherwise it is typed
 * text; either type can also carry an answer photo. setupView renders the question HTML in a
 * WebView and sets visibility and listeners from the paper type, the modify flag and any saved
 * answer. A photo comes from the camera or an album picker through onActivityResult, is compressed
 * by Luban, uploaded as multipart, and the returned address is stored on the object. The host
 * reads the edited object back through getData and can swap it through setData.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.App;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.support.widget.AdvancedWebView;
import com.jalrolix.timeep.support.widget.DrawableTextView;
import com.jalrolix.timeep.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;
import com.bumptech.glide.Glide;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.StorageUtil;
import com.library.model.base.ImgObj;
import com.library.model.entity.SpecialTrainingObj;
import com.library.okhttp.ApiRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wedotech.selectfile.BigPicSingleActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import timeep.weibo.api.entity.PictureResponse;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 错题详情
 */
public class WrongAnswerFragment extends BaseFragment implements View.OnClickListener, AdvancedWebView.Listener {

    /**
     * All three permissions are requested together in clickCamera, and the camera is started only
     * when the request reports them all granted.
     */
    public static final String PERMISSION_READ = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    private static final String[] requestPermissions = {PERMISSION_READ, PERMISSION_WRITE, PERMISSION_CAMERA};

    /**
     * Request codes for startActivityForResult. onActivityResult treats 202 as the camera and any
     * other successful code that carries data as an album pick.
     */
    private static final int PHOTO_SELECT_ABLUM_REQUEST_CODE = 200;
    private static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 202;
    private static final int REQUEST_CODE_SELECT_PHOTO = 101;

    @Bind(R.id.et_my_answer)
    EditText etAnswer;
    @Bind(R.id.layout_answer)
    LinearLayout layoutAnswer;
    @Bind({R.id.tv_A, R.id.tv_B, R.id.tv_C, R.id.tv_D})
    TextView[] textViews;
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
    WebView webView;
    @Bind(R.id.html_view)
    HtmlTextView htmlView;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_most_one)
    TextView tvMostOne;
    @Bind(R.id.tv_knowledge_point)
    DrawableTextView tvKnowledgePoint;
    @Bind(R.id.tv_difficulty)
    TextView tvDifficulty;

    /**
     * detailObj is edited in place and returned by getData. position is shown plus one before the
     * question. mPhotoFile is the camera output or the chosen album file, and it survives
     * recreation via onSaveInstanceState.
     */
    private SpecialTrainingObj detailObj;
    private int position;
    private File mPhotoFile;
    private SelectPhotoFromDialog photoFromDialog;
    private boolean tackPic;
    private boolean modify;

    /**
     * Packs the question, its index and the modify flag into arguments so they come back after
     * recreation; onCreate reads them under the same keys.
     */
    public static WrongAnswerFragment getInstance(SpecialTrainingObj obj, int pos, boolean modify) {
        WrongAnswerFragment testNoteFragment = new WrongAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Exam", obj);
        bundle.putInt("position", pos);
        bundle.putBoolean("modify", modify);
        testNoteFragment.setArguments(bundle);
        return testNoteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            detailObj = bundle.getParcelable("Exam");
            position = bundle.getInt("position");
            modify = bundle.getBoolean("modify");
        }
        // Restores the camera output path saved in onSaveInstanceState, so a camera result
        // delivered after the activity was recreated still finds the photo.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            mPhotoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString("photoFile", mPhotoFile.getAbsolutePath());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before setupView, which touches all of them.
        View view = inflater.inflate(R.layout.fragment_wrong_answer, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        if (detailObj != null) {
            tvKnowledgePoint.setText(detailObj.getFzLeafName() == null ? "" : detailObj.getFzLeafName());
            tvDifficulty.setText(detailObj.getFzDifficulty() == null ? "" : detailObj.getFzDifficulty());
            if (!TextUtils.isEmpty(detailObj.getFzPaperTitle())) {
                // position + 1 is added as ints before the string join, so position 2 gives "3."
                // followed by the title. Each <OOXML>...</OOXML> block is removed non-greedily,
                // with (?s) letting it span lines, and then newlines are dropped:
                // "a<OOXML>x\ny</OOXML>b\nc" becomes "3.abc".
                webView.loadDataWithBaseURL(null, getHtml(position + 1 + "." + detailObj.getFzPaperTitle()
                        .replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")), "text/html", "UTF-8", null);
            }
            // Paper type "0" is the option question: the typed-answer area and tvMsg are hidden,
            // and the option row and upload area are shown.
            if (detailObj.getPaperType().equals("0")) {
                layoutAnswer.setVisibility(View.GONE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.VISIBLE);
                imgUploadPhoto.setText("上传答题过程");
                tvMsg.setVisibility(View.GONE);
                for (TextView textView : textViews) {
                    textView.setOnClickListener(this);
                }
                imgUploadPhoto.setOnClickListener(this);
                delete.setOnClickListener(this);
                imgDisplay.setOnClickListener(v -> BigPicSingleActivity.start(getContext(), detailObj.getAnswerPicPath()));
                // A saved answer re-selects the option whose text equals it exactly; the first
                // match wins.
                if (!detailObj.getAnswerContent().isEmpty()) {
                    for (TextView tv : textViews) {
                        if (detailObj.getAnswerContent().equals(tv.getText().toString())) {
                            tv.setSelected(true);
                            break;
                        }
                    }
                }
                // A saved photo address puts the upload area in its filled state. The upload
                // button is hidden, the image, the delete button and the two hint texts are shown,
                // and Glide loads the image.
                if (!detailObj.getAnswerPicPath().isEmpty()) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(detailObj.getAnswerPicPath()).into(imgDisplay);
                }
            } else {
                // Any other paper type is a subjective question, with a text field and photo
                // upload in place of the options.
                imgUploadPhoto.setText("上传答案");
                tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");
                layoutAnswer.setVisibility(View.VISIBLE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.GONE);
                imgDisplay.setOnClickListener(v -> BigPicSingleActivity.start(getContext(), detailObj.getAnswerPicPath()));
                // Without modify, a subjective question gets no upload or delete listeners and no
                // saved answer is filled in, so it only displays. Tapping the image still opens
                // the full picture.
                if (modify) {
                    imgUploadPhoto.setOnClickListener(this);
                    delete.setOnClickListener(this);
                    if (!detailObj.getAnswerContent().isEmpty()) {
                        etAnswer.setText(detailObj.getAnswerContent());
                    }
                    if (!detailObj.getAnswerPicPath().isEmpty()) {
                        tackPic = true;
                        imgUploadPhoto.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.GONE);
                        imgDisplay.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tvSolve.setVisibility(View.VISIBLE);
                        tvMostOne.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(detailObj.getAnswerPicPath()).into(imgDisplay);
                    }
                }
            }
        }
    }

    /**
     * Wraps the question body in a full HTML page. The root declares the math and office XML
     * namespaces that the question markup uses. The head adds a device-width viewport, a rule
     * capping image width at the screen, and two script tags that load a math renderer from a
     * remote path and a relative path.
     */
    private String getHtml(final String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"http://www.mathcdn.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" + "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" + "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"" + "\nxmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"" + "\nxmlns:o=\"urn:schemas-microsoft-com:office:office\"" + "\nxmlns:v=\"urn:schemas-microsoft-com:vml\"" + "\nxmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"" + "\nxmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"" + "\nxmlns:w10=\"urn:schemas-microsoft-com:office:word\"" + "\nxmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached from its parent before destroy, and only while it still has a
        // parent. unbind then clears every bound field, so no view may be touched after this.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera or album leaves the current
        // photo state unchanged.
        if (Activity.RESULT_OK == resultCode) {
            // The camera wrote its photo to mPhotoFile, set in clickCamera, so this branch needs
            // no intent data.
            if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE) {
                tackPic = true;
                imgUploadPhoto.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                imgDisplay.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.VISIBLE);
                tvMostOne.setVisibility(View.VISIBLE);
                handleSubmitPic(mPhotoFile);
                showProgress("图片上传中...");
            } else {
                // Album picks return a list under select_photos. Only the first entry is used,
                // which matches the max_count of 1 set in clickAlbum.
                if (null != data) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    mPhotoFile = new File(selectPhotos.get(0).getLocalPath());
                    handleSubmitPic(mPhotoFile);
                    showProgress("图片上传中...");
                }
            }

        }
    }

    /**
     * Compresses the file into the compress directory and then uploads the result. ignoreBy(200)
     * sets Luban's size threshold below which a file is left uncompressed. On a compression error
     * the progress is dismissed and the failure toast is shown; on success, upload takes over and
     * dismisses the progress itself.
     */
    private void handleSubmitPic(File file) {
        showProgress("图片上传中...");
        Luban.with(App.CONTEXT).load(file).ignoreBy(200).setTargetDir(FileUtils.createImageCompressDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                upload(file);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                showToast("图片答案上传失败,请重新上传");
            }
        }).launch();
    }

    private void upload(File file) {
        // Sends the single file as the multipart part named imgFile. The subscription is
        // registered through addSubscription so the base fragment can dispose of it.
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        parts.add(part);
        Disposable disposable = ApiRequest.getInstance().getApiService().examPictureSubmit(parts).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                dismissProgress();
                PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                if (pictureResponse != null && null != pictureResponse.getData()) {
                    // The address is viewAddr joined directly with fileName: "base/" and "a.jpg"
                    // give "base/a.jpg". The compressed copy is no longer needed after upload, so
                    // the compress directory is deleted.
                    detailObj.setAnswerPicPath(pictureResponse.getData().getViewAddr() + pictureResponse.getData().getFileName());
                    Glide.with(getActivity()).load(detailObj.getAnswerPicPath()).into(imgDisplay);
                    // 删除压缩文件夹
                    FileUtils.deleteFile(FileUtils.createImageCompressDir());
                } else {
                    // A response without data is reported with the same toast as a network error.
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
     * Writes the current UI answer back into detailObj before returning it. For paper type "0"
     * this is the trimmed text of the selected option; otherwise it is the typed text. If no
     * option is selected, the previous answer content is kept.
     */
    public SpecialTrainingObj getData() {
        if (detailObj.getPaperType().equals("0")) {
            for (TextView tv : textViews) {
                if (tv.isSelected()) {
                    detailObj.setAnswerContent(tv.getText().toString().trim());
                }
            }
        } else {
            detailObj.setAnswerContent(etAnswer.getText().toString());
        }
        return detailObj;
    }

    /**
     * Replaces the question and re-runs setupView, so it must be called only while the views are
     * bound.
     */
    public void setData(SpecialTrainingObj jobDetailObj) {
        detailObj = jobDetailObj;
        setupView();
    }

    /**
     * Returns the paper type as a number, so "0" gives 0 for the option question.
     */
    public int getWorkType() {
        return Integer.parseInt(detailObj.getPaperType());
    }

    /**
     * One handler serves the delete and upload views, the photo dialog's camera and album entries
     * (the dialog receives this listener), and the four options.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete://删除图片答案
                // Returns the upload area to its empty state and clears both the file and the
                // stored address, so getData reports no photo. The hint text comes back only for
                // subjective questions, matching setupView.
                imgDisplay.setVisibility(View.GONE);
                imgDisplay.setImageDrawable(null);
                delete.setVisibility(View.GONE);
                imgUploadPhoto.setVisibility(View.VISIBLE);
                if (!detailObj.getPaperType().equals("0")) {
                    tvMsg.setVisibility(View.VISIBLE);
                }
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
                tackPic = false;
                mPhotoFile = null;
                detailObj.setAnswerPicPath("");
                break;
            case R.id.img_upload_photo:
                //上传图片
                if (photoFromDialog == null) {
                    photoFromDialog = new SelectPhotoFromDialog();
                }
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.tv_ablum:
                //相册
                clickAlbum();
                break;
            default:
                //激活单选题
                for (TextView tv : textViews) {
                    tv.setSelected(false);
                }
                view.setSelected(true);
                break;
        }
    }

    /**
     * Listener callbacks are left empty; no page event changes this screen.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Resumes WebView timers and rendering along with the fragment. onPause pauses the WebView
        // before the fragment pauses.
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    /**
     * 启动相机拍照
     */
    public void clickCamera() {
        // The chooser dialog closes first, and the photo file is created only after the
        // permissions are granted. On Android N and later the camera gets a content URI from the
        // FileProvider (authority: package name plus ".provider") because file URIs passed to
        // other apps are rejected there. The read-grant flag lets the camera app use that URI.
        photoFromDialog.dismiss();
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        rxPermissions.request(requestPermissions).subscribe(granted -> {
            if (granted) {
                mPhotoFile = StorageUtil.genSystemPhotoFile();
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", mPhotoFile);
                } else {
                    uri = Uri.fromFile(mPhotoFile);
                }
                final Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
            }
        });
    }

    /**
     * 进入要上传的图片列表界面
     */
    public void clickAlbum() {
        // Opens the album picker with an empty preselection and a limit of one photo; the result
        // arrives in onActivityResult's non-camera branch.
        photoFromDialog.dismiss();
        List<ImgObj> selectList = new ArrayList<>();
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        intent.putExtra("max_count", 1);
        intent.putExtra("req_code", PHOTO_SELECT_ABLUM_REQUEST_CODE);
        startActivityForResult(intent, PHOTO_SELECT_ABLUM_REQUEST_CODE);
    }

}
