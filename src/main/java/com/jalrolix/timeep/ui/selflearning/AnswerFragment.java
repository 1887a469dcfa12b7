/*
 * Shows one item-bank question and collects the user's answer to it. getInstance packs the
 * question, its index and a modify flag into the arguments, and onCreate reads them back.
 * setupView then renders the numbered question as HTML in the WebView and picks the option-letter
 * layout or the text-box layout, restoring any saved answer and picture. A photo answer goes
 * through a chooser dialog to the camera or the album, returns in onActivityResult, and is
 * compressed and uploaded; the returned address is stored on the question object. getData writes
 * the current selection or typed text onto that same object for the host to collect.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.jalrolix.timeep.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;
import com.bumptech.glide.Glide;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.StorageUtil;
import com.library.model.base.ImgObj;
import com.library.model.entity.ItemBankObj;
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
 * 答案详情item
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener, AdvancedWebView.Listener{
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_READ = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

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
    @Bind(R.id.img_display)
    ImageView imgDisplay;
    @Bind(R.id.iv_delete)
    ImageView delete;
    @Bind({R.id.tv_A, R.id.tv_B, R.id.tv_C, R.id.tv_D})
    TextView[] textViews;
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
    /**
     * Question being answered. setupView, upload, getData and the delete branch of onClick all
     * read or write its answer fields in place.
     */
    private ItemBankObj detailObj;
    /**
     * Zero-based index. It is shown plus one before the question text, so position 0 renders as
     * "1.".
     */
    private int position;
    /**
     * Only consulted for non-objective questions. When it is false, their upload and delete views
     * get no click listener and no saved answer is restored.
     */
    private boolean modify;
    /**
     * Set by clickCamera before capture or by onActivityResult after an album pick, then passed to
     * handleSubmitPic. The delete action clears it.
     */
    private File mPhotoFile;   // 拍照照片文件
    // 点击添加照片后选择从哪里上传时的弹框
    private SelectPhotoFromDialog photoFromDialog;

    /**
     * Set to true whenever an answer picture is shown or picked, and set back to false on delete.
     */
    private boolean tackPic; //判断是否拍照

    /**
     * Storage read, storage write and camera, all requested together before the camera is
     * launched.
     */
    private static final String[] requestPermissions = {
            PERMISSION_READ,
            PERMISSION_WRITE,
            PERMISSION_CAMERA
    };

    // 图片选择模式
    private static final int REQUEST_CODE_SELECT_PHOTO = 0x65;
    // 相册选取照片请求 200
    private static final int PHOTO_SELECT_ABLUM_REQUEST_CODE = 0xC8;
    // 照相图片选取照片请求 202
    private static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 0xCA;

    /**
     * Stores the three values under the keys "Exam", "position" and "modify" that onCreate reads
     * back. Passing them as arguments lets Android restore them when it re-creates the fragment.
     */
    public static AnswerFragment getInstance(ItemBankObj exam, int position,boolean modify) {
        AnswerFragment testNoteFragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Exam", exam);
        bundle.putInt("position", position);
        bundle.putBoolean("modify",modify);
        testNoteFragment.setArguments(bundle);
        return testNoteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments all three fields keep their defaults, and setupView then renders
        // nothing because it requires a non-null detailObj.
        if (getArguments() != null) {
            detailObj = (ItemBankObj) bundle.get("Exam");
            position = bundle.getInt("position");
            modify  = bundle.getBoolean("modify");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer, container, false);
        // Fields must be bound before setupView, which touches nearly every view.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        if (null != detailObj) {
            if (!TextUtils.isEmpty(detailObj.getFzPaperTitle())){
                // The title gets its number prefix, then every OOXML block is removed and newlines
                // are dropped. The (?s) flag lets the dot match across line breaks, and the lazy
                // group stops at the first closing tag, so text between two blocks is kept. For
                // example, position 2 and the title "Solve x<OOXML>..</OOXML>" give "3.Solve x".
                // The null base URL plus the explicit type and encoding load this string directly.
                webView.loadDataWithBaseURL(null, getHtml((position+1)+"."+detailObj.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")), "text/html", "UTF-8", null);
            }
            // Paper type "0" gets the option layout with the text box hidden. Any other value gets
            // the text-answer layout.
            if (detailObj.getPaperType().equals("0")){
                layoutAnswer.setVisibility(View.GONE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.VISIBLE);
                imgUploadPhoto.setText("上传答题过程");
                tvMsg.setVisibility(View.GONE);
                // Each option routes to the default branch of onClick, which makes it the only
                // selected option.
                for (TextView textView: textViews){
                    textView.setOnClickListener(this);
                }
                imgUploadPhoto.setOnClickListener(this);
                delete.setOnClickListener(this);
                imgDisplay.setOnClickListener(v -> {
                    BigPicSingleActivity.start(getContext(), detailObj.getAnswerPicPath());
                });
                // A saved answer is matched against the option labels by exact text. The first
                // equal label is selected, and no match leaves every option unselected.
                if (!TextUtils.isEmpty(detailObj.getAnswerContent())){
                    for (TextView textView: textViews){
                        if (detailObj.getAnswerContent().equals(textView.getText().toString())){
                            textView.setSelected(true);
                            break;
                        }
                    }
                }
                // A stored picture path swaps the upload button for the preview, the delete icon
                // and the two hint labels, then loads the picture with Glide.
                if (!TextUtils.isEmpty(detailObj.getAnswerPicPath())){
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(detailObj.getAnswerPicPath()).into(imgDisplay);
                }

            }else {
                imgUploadPhoto.setText("上传答案");
                tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");
                layoutAnswer.setVisibility(View.VISIBLE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.GONE);
                imgDisplay.setOnClickListener(v -> {
                    BigPicSingleActivity.start(getContext(), detailObj.getAnswerPicPath());
                });

               // Only in modify mode do subjective questions get click handlers for upload and
               // delete, and only then are the previous text and picture restored.
               if (modify){
                   imgUploadPhoto.setOnClickListener(this);
                   delete.setOnClickListener(this);

                   if (!detailObj.getAnswerContent().isEmpty()){
                       etAnswer.setText(detailObj.getAnswerContent());
                   }
                   if (!detailObj.getAnswerPicPath().isEmpty()){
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
     * Wraps a body fragment in a full page. The viewport meta fits the page to the device width
     * and disables user zoom, the style caps images at the view width, and the scripts load
     * MathJax so MathML in the question renders. The namespace declarations on the html element
     * cover the word-processing and math markup that question text may carry.
     */
    private String getHtml(String bodyHTML){
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width,"+" initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"http://www.edu-static.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type=\'text/javascript\' src=\'../js/MathJax.js?config=MML_HTMLorMML-full\'></script></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" + bodyHTML + "</body>" + "</html>";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment no longer holds them once its view hierarchy is
        // gone.
        ButterKnife.unbind(this);
        if (webView!=null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored, so the current view state stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            // The camera writes into the mPhotoFile chosen in clickCamera, so no data intent is
            // needed. The preview views are switched on before the upload finishes.
            if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE) {
                tackPic = true;
                imgUploadPhoto.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                imgDisplay.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.VISIBLE);
                tvMostOne.setVisibility(View.VISIBLE);

                handleSubmitPic(mPhotoFile);
            }
            else if (null != data) {
                // Any other OK result that carries data is treated as an album pick.
                tackPic = true;
                imgUploadPhoto.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                imgDisplay.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.VISIBLE);
                tvMostOne.setVisibility(View.VISIBLE);

                List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                // The album is launched with max_count 1, so only index 0 is read.
                mPhotoFile = new File(selectPhotos.get(0).getLocalPath());

                handleSubmitPic(mPhotoFile);
            }
        }
    }

    /**
     * Shows progress, compresses into the image-compress directory, and hands the result to upload
     * from onSuccess. The progress dialog is closed only by the failure callback here or by
     * upload.
     */
    private void handleSubmitPic(File file) {
        showProgress("图片上传中...");
        Luban.with(App.CONTEXT)
                .load(file)
                .ignoreBy(200) //小于200kb不压缩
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
                }).launch();
    }

    private void upload(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        // The request carries one multipart part named "imgFile", holding the file under its own
        // name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        parts.add(part);
        // applyIoSchedulers sets the threads the request runs on, and the Disposable is handed to
        // addSubscription.
        Disposable disposable = ApiRequest.getInstance().getApiService().examPictureSubmit(parts)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        // The raw response string is parsed into PictureResponse. A null result or
                        // missing data counts as a failure.
                        PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                        if(null == pictureResponse || null == pictureResponse.getData()) {
                            dismissProgress();
                            showToast("图片答案上传失败,请重新上传");
                        }else {
                            // The stored address is viewAddr directly followed by fileName, so
                            // "a/" and "b.jpg" give "a/b.jpg". getData later returns it on
                            // detailObj.
                            detailObj.setAnswerPicPath(pictureResponse.getData().getViewAddr() + pictureResponse.getData().getFileName());
                            Glide.with(getActivity()).load(detailObj.getAnswerPicPath()).into(imgDisplay);
                            // Compressed copies are deleted only after a successful upload.
                            FileUtils.deleteFile(FileUtils.createImageCompressDir());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        dismissProgress();
                        showToast("图片答案上传失败,请重新上传");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Objective questions take the trimmed label of the selected option, and with none selected
     * the earlier answer stays. Every other type takes the text box content untrimmed. The same
     * object is returned, so the caller's reference also shows the change.
     */
    public ItemBankObj getData(){
        if (detailObj.getPaperType().equals("0")){
            for (TextView textView:textViews) {
                if (textView.isSelected()){
                    detailObj.setAnswerContent(textView.getText().toString().trim());
                }
            }
        }else if (detailObj.getPaperType().equals("0")){
            detailObj.setAnswerContent(etAnswer.getText().toString());
        }else {
            detailObj.setAnswerContent(etAnswer.getText().toString());
        }
        return detailObj;
    }

    /**
     * Replaces the question and runs setupView again, so the views must already be bound.
     */
    public void setData(ItemBankObj jobDetailObj){
        this.detailObj = jobDetailObj;
        setupView();
    }

    public int getWorkType(){
        // Parses the paper type string as an int. A non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(detailObj.getPaperType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_upload_photo:
                // 先弹框
                if (photoFromDialog == null)
                    photoFromDialog = new SelectPhotoFromDialog();
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getFragmentManager(), "dialog");
                break;
            // Resets to the no-picture state and clears the stored path, so getData no longer
            // carries it. The hint message comes back only for non-objective questions, matching
            // setupView.
            case R.id.iv_delete:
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
            case R.id.tv_ablum:
                // 从相册选取
                clickAlbum();
                break;
            case R.id.tv_camera:
                // 从相机选取
                clickCamera();
                break;
            default:
                // Any other id is an option letter. All four are cleared and then the tapped one
                // is selected, so at most one option is selected at a time.
                for (TextView textView: textViews) textView.setSelected(false);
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

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the WebView so its page processing resumes and pauses with the
        // fragment.
        webView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        webView.onPause();
        super.onPause();
    }




    //启动相机
    public void clickCamera() {
        // Dismisses the chooser, then asks for all three permissions. The camera opens only when
        // every one is granted.
        photoFromDialog.dismiss();
        // 拍照，写入文件夹，回调获取照片
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        rxPermissions.request(requestPermissions)
                .subscribe(granted -> {
                    if (granted) {
                        mPhotoFile = StorageUtil.genSystemPhotoFile();
                        Uri uri;
                        // 兼容7.0,FileProvider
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

    //启动相册
    public void clickAlbum() {
        photoFromDialog.dismiss();

        // An empty preselection and max_count 1 limit the album to one picture, which
        // onActivityResult reads back under the same "select_photos" key.
        List<ImgObj> selectList = new ArrayList<>();
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<ImgObj>) selectList);
        intent.putExtra("max_count", 1);
        intent.putExtra("req_code", PHOTO_SELECT_ABLUM_REQUEST_CODE);

        startActivityForResult(intent, PHOTO_SELECT_ABLUM_REQUEST_CODE);
    }
}
