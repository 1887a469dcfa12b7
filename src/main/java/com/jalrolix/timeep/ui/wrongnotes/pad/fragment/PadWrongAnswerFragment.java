/*
 * Shows one question and lets the user answer it. For paper type "0" the user taps one of four
 * option views; for other types the user types text, and can also attach one photo. onCreate reads
 * detailObj, position and modify from the arguments set by getInstance, onCreateView binds the
 * views, and setupView renders detailObj; setData can later swap in new data while the same views
 * stay bound. A photo comes from the camera or the album activity and returns through
 * onActivityResult, then handleSubmitPic compresses it and upload sends it, writing the returned
 * address into detailObj. getData copies the current option choice or typed text into detailObj
 * for the host to read.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.fragment;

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
 * 错题本做题
 */
public class PadWrongAnswerFragment extends BaseFragment implements View.OnClickListener, AdvancedWebView.Listener {

    @Bind(R.id.html_view)
    HtmlTextView htmlView;
    @Bind(R.id.et_my_answer)
    EditText etAnswer;
    @Bind(R.id.layout_answer)
    LinearLayout layoutAnswer;
    @Bind(R.id.tv_solve)
    TextView tvSolve;
    @Bind(R.id.img_upload_photo)
    TextView imgUploadPhoto;
    @Bind(R.id.txt_send)
    TextView txt_send;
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
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_most_one)
    TextView tvMostOne;
    @Bind(R.id.tv_knowledge_point)
    DrawableTextView tvKnowledgePoint;
    @Bind(R.id.tv_difficulty)
    TextView tvDifficulty;

    /**
     * Zero-based index of the question; setupView shows position + 1 before the title, so 0 is
     * shown as "1.".
     */
    private int position;
    /**
     * The question and the user's answer. setupView reads it, while getData, upload and the delete
     * click change it, and getData hands this same instance back to the host.
     */
    private SpecialTrainingObj detailObj;

    /**
     * Also passed to the album activity as "req_code". onActivityResult checks only for the camera
     * code and treats any other OK result that carries data as an album pick.
     */
    private static final int PHOTO_SELECT_ABLUM_REQUEST_CODE = 200;
    private static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 202;
    private SelectPhotoFromDialog photoFromDialog;
    /**
     * Target of the camera capture or the chosen album file. Its path is saved in the instance
     * state so a camera result that arrives after the fragment is recreated can still find the
     * photo.
     */
    private File mPhotoFile;

    /**
     * tackPic marks that a picture preview is showing, so setupView resets the photo views before
     * it draws new data. modify comes from the arguments and gates the upload controls and the
     * prefilled answer for non-"0" types.
     */
    private boolean tackPic, modify;
    private static final int REQUEST_CODE_SELECT_PHOTO = 101;

    public static final String PERMISSION_READ = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    /**
     * All three permissions are requested together before the camera opens, and the camera starts
     * only when the single granted flag is true.
     */
    private static final String[] requestPermissions = new String[]{PERMISSION_READ,PERMISSION_WRITE,PERMISSION_CAMERA};
    @Bind({R.id.tv_A,R.id.tv_B,R.id.tv_C,R.id.tv_D})
    TextView[] textViews ;

    /**
     * Stores the data under the keys "Exam", "position" and "modify", which onCreate reads back.
     * Passing it as arguments lets the framework recreate the fragment with the same data.
     */
    public static PadWrongAnswerFragment getInstance(SpecialTrainingObj obj, int position, boolean modify) {
        PadWrongAnswerFragment testNoteFragment = new PadWrongAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Exam", obj);
        bundle.putInt("position", position);
        bundle.putBoolean("modify",modify);
        testNoteFragment.setArguments(bundle);
        return testNoteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only when present; without them detailObj stays null, and setupView
        // then renders nothing.
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            detailObj = (SpecialTrainingObj) bundle.get("Exam");
            position = bundle.getInt("position");
            modify = bundle.getBoolean("modify");
        }
        // Restores the pending camera file saved by onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            mPhotoFile = new File(savedInstanceState.getString("photo_file"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString("photo_file", mPhotoFile.getAbsolutePath());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_answer_wrongnot_pad, container, false);
        // Binding has to happen before setupView, which uses the bound views.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    /**
     * 数据变化需要处理这几个组件
     */
    private void setupView() {
        // With no data the whole method does nothing, so the views keep their layout defaults.
        if (detailObj != null) {
            etAnswer.setText("");
            // When the views still show a previous picture, this hides the preview and delete
            // button and brings back the upload prompt, so reused views do not keep the old image
            // after setData.
            if (tackPic) {
                tackPic = false;
                imgDisplay.setVisibility(View.GONE);
                imgDisplay.setImageDrawable(null);
                delete.setVisibility(View.GONE);
                txt_send.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
            }
            // Null fields show as empty text rather than the string "null".
            tvKnowledgePoint.setText(detailObj.getFzLeafName() == null ? "" : detailObj.getFzLeafName());
            tvDifficulty.setText(detailObj.getFzDifficulty() == null ? "" : detailObj.getFzDifficulty());
            if (!TextUtils.isEmpty(detailObj.getFzPaperTitle())) {
                // The title is loaded as a full HTML page. Each OOXML block is removed
                // (non-greedy, and (?s) lets a block span lines), then the newlines are dropped.
                // For position 2 the body starts with "3.".
                webView.loadDataWithBaseURL(null, getHtml((position + 1) + "." + detailObj.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")), "text/html", "UTF-8", null);
            }
            // In paper type "0" the option row and upload area are shown, text entry is hidden,
            // and the listeners are attached whatever the value of modify.
            if (detailObj.getPaperType().equals("0")) {
                layoutAnswer.setVisibility(View.GONE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.VISIBLE);

                imgUploadPhoto.setText("上传答题过程");
                txt_send.setText("上传答题过程");
                tvMsg.setVisibility(View.GONE);
                for (TextView i:textViews) {
                    i.setOnClickListener(this);
                }
                imgUploadPhoto.setOnClickListener(this);
                txt_send.setOnClickListener(this);
                delete.setOnClickListener(this);
                imgDisplay.setOnClickListener(v->BigPicSingleActivity.start(getContext(),detailObj.getAnswerPicPath()));
                // All options are cleared first so that reused views lose the previous choice.
                // Then the first option whose full text equals the stored answer is selected; a
                // stored "A" selects the view whose text is exactly "A".
                for (TextView tv : textViews) {
                    tv.setSelected(false);
                }
                if(!detailObj.getAnswerContent().isEmpty()){
                    for (TextView tv : textViews) {
                        if(detailObj.getAnswerContent().equals(tv.getText().toString())){
                            tv.setSelected(true);
                            break;
                        }
                    }
                }
                // A stored picture address switches the upload area to preview mode and loads the
                // image with Glide.
                if (!detailObj.getAnswerPicPath().isEmpty()) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    txt_send.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(detailObj.getAnswerPicPath()).into(imgDisplay);
                }
            } else {
                // For other types the text entry and upload area are shown and the option row is
                // hidden.
                imgUploadPhoto.setText("上传答案");
                txt_send.setText("上传答案");
                tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");
                layoutAnswer.setVisibility(View.VISIBLE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.GONE);
                // Tapping the preview opens the stored picture address in the full-size viewer.
                imgDisplay.setOnClickListener(v->BigPicSingleActivity.start(getContext(),detailObj.getAnswerPicPath()));
                // The saved answer, the saved picture and the upload and delete listeners are set
                // only when modify is true; otherwise this method leaves those views without a
                // click listener.
                if(modify){
                    imgUploadPhoto.setOnClickListener(this);
                    txt_send.setOnClickListener(this);
                    delete.setOnClickListener(this);
                    if(!detailObj.getAnswerContent().isEmpty()){
                        etAnswer.setText(detailObj.getAnswerContent());
                    }
                    if (!detailObj.getAnswerPicPath().isEmpty()) {
                        tackPic = true;
                        imgUploadPhoto.setVisibility(View.GONE);
                        txt_send.setVisibility(View.GONE);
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
     * Wraps the body in an html element that declares XML namespaces, with a head holding a
     * viewport fixed to device width with zoom turned off, a style that scales images down to the
     * page width, and two MathJax script tags for MathML.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"https://www.mathcdn.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" + "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" + "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" + "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" + "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" + "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" + "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" + "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" + "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check on the parent skips the teardown when the WebView is already detached. The
        // WebView is removed from its parent before destroy() is called.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        // Unbinding comes after the WebView teardown, which still needs the bound webView field.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. The camera branch uploads the mPhotoFile that
        // clickCamera set or onCreate restored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE) {
                tackPic = true;
                imgUploadPhoto.setVisibility(View.GONE);
                txt_send.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                imgDisplay.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.VISIBLE);
                tvMostOne.setVisibility(View.VISIBLE);
                handleSubmitPic(mPhotoFile);
                showProgress("图片上传中...");
            } else {
                // Album branch: the first entry of "select_photos" becomes mPhotoFile. The album
                // is opened with max_count 1, so at most one photo is expected.
                if (data != null) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    txt_send.setVisibility(View.GONE);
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
     * Luban writes the compressed copy into the image compress directory. ignoreBy(200) is Luban's
     * threshold in kilobytes below which an image is left uncompressed. The result reaches upload
     * only through onSuccess.
     */
    private void handleSubmitPic(File file) {
        showProgress("图片上传中...");
        Luban.with(App.CONTEXT)
                .load(file)
                .ignoreBy(200)
                .setTargetDir(FileUtils.createImageCompressDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure hides the progress and asks the user to upload
                        // again; no request is sent.
                        dismissProgress();
                        showToast("图片答案上传失败,请重新上传");
                    }
                })
                .launch();
    }

    /**
     * Sends the file as a single multipart part named "imgFile" that carries the file's own name.
     */
    private void upload(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        parts.add(body);
        Disposable disposable = ApiRequest.getInstance().getApiService().examPictureSubmit(parts)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgress();
                                   // The response arrives as a raw string and is parsed here. A
                                   // failed parse or a missing data object counts as a failed
                                   // upload.
                                   PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                                   if (pictureResponse != null && pictureResponse.getData() != null) {
                                       // The answer picture address is the view address and the
                                       // file name joined as they are, with no separator added
                                       // between them.
                                       detailObj.setAnswerPicPath(pictureResponse.getData().getViewAddr() + pictureResponse.getData().getFileName());
                                       Glide.with(getActivity()).load(detailObj.getAnswerPicPath()).into(imgDisplay);
                                       // The compress directory is cleared only after a successful
                                       // upload; on failure the compressed files stay.
                                       FileUtils.deleteFile(FileUtils.createImageCompressDir());
                                   } else {
                                       showToast("图片答案上传失败,请重新上传");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissProgress();
                                showToast("图片答案上传失败,请重新上传");
                            }
                        });
        addSubscription(disposable);
    }

    /**
     * For type "0" the loop does not stop at the first selected view, so the last selected
     * option's trimmed text is kept. If no option is selected, the earlier answer content stays
     * unchanged. For other types the typed text is stored untrimmed.
     */
    public SpecialTrainingObj getData() {
        if(detailObj.getPaperType().equals("0")){
            for (TextView tv :
                    textViews) {
                if(tv.isSelected()){
                    detailObj.setAnswerContent(tv.getText().toString().trim());
                }
            }
        }else {
            detailObj.setAnswerContent(etAnswer.getText().toString());
        }
        return detailObj;
    }

    /**
     * Replaces the question and renders it again on the existing views. The views must already be
     * bound, because setupView uses them when the data is not null.
     */
    public void setData(SpecialTrainingObj jobDetailObj) {
        detailObj = jobDetailObj;
        setupView();
    }

    /**
     * Integer.parseInt throws NumberFormatException if the paper type is not plain integer text.
     */
    public int getWorkType() {
        return Integer.parseInt(detailObj.getPaperType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both upload triggers open the same source dialog and register this fragment as its
            // click listener, so the tv_camera and tv_ablum cases below handle the dialog's
            // choices.
            case R.id.img_upload_photo:
                if (photoFromDialog == null) {
                    photoFromDialog = new SelectPhotoFromDialog();
                }
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.txt_send:
                if (photoFromDialog == null) {
                    photoFromDialog = new SelectPhotoFromDialog();
                }
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getFragmentManager(), "dialog");
                break;
            // Removes the picture from both the view and detailObj and forgets mPhotoFile. The
            // hint text comes back only for non-"0" types, because setupView hides it for type
            // "0".
            case R.id.iv_delete:
                imgDisplay.setVisibility(View.GONE);
                imgDisplay.setImageDrawable(null);
                delete.setVisibility(View.GONE);
                imgUploadPhoto.setVisibility(View.GONE);
                txt_send.setVisibility(View.VISIBLE);
                if(!detailObj.getPaperType().equals("0")){
                    tvMsg.setVisibility(View.VISIBLE);
                }
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
                tackPic = false;
                mPhotoFile = null;
                detailObj.setAnswerPicPath("");
                break;
            // The camera and album handlers dismiss photoFromDialog, which the upload cases above
            // create before these clicks are possible.
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.tv_ablum:
                clickAlbum();
                break;
            // Any other ID is treated as an option view. The choice is exclusive: all four options
            // are cleared, then the clicked view is selected.
            default:
                for (TextView tv :
                        textViews) {
                    tv.setSelected(false);
                }
                view.setSelected(true);
                break;
        }
    }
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
    /**
     * Forwards the fragment's resume to the WebView after the fragment's own resume.
     */
    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Pauses the WebView before the fragment's own pause.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    /**
     * Only when all requested permissions are granted does this create the photo file and start a
     * capture that writes into it. From Android N on, the file is shared through a FileProvider
     * URI whose authority is the package name plus ".provider", with read access granted. Older
     * versions use a plain file URI.
     */
    public void clickCamera(){
        photoFromDialog.dismiss();
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        rxPermissions.request(requestPermissions)
                .subscribe(granted -> {
                    if (granted) {
                        mPhotoFile = StorageUtil.genSystemPhotoFile();
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", mPhotoFile);
                        } else {
                            uri = Uri.fromFile(mPhotoFile);
                        }
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
                    }
                });
    }
    /**
     * Opens the album with an empty preselection and max_count 1. The selection comes back under
     * "select_photos", and onActivityResult reads entry 0 of that list.
     */
    public void clickAlbum(){
        photoFromDialog.dismiss();
        List<ImgObj> selectList = new ArrayList<>();
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        intent.putExtra("max_count", 1);
        intent.putExtra("req_code", PHOTO_SELECT_ABLUM_REQUEST_CODE);
        startActivityForResult(intent, PHOTO_SELECT_ABLUM_REQUEST_CODE);
    }
}
