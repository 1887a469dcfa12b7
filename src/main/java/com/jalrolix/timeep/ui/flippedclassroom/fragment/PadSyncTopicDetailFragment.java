/*
 * Shows one question from a set, lets the user answer it, and can switch to a result-and-analysis
 * view. getInstance packs the question bean, its zero-based position, the set size and several
 * codes into arguments. onCreate reads them back, and onCreateView inflates one of two layouts,
 * binds views and runs setupView. setupView renders the title as HTML in a MathView and wires the
 * four option views. Their clicks write the chosen text into the shared PadSyncTopicBean. getData
 * turns that bean into a StudyTopicAnswerBean with a right/wrong flag. setDesc uses that flag to
 * show the correct answer, the user's answer and the analysis, either at creation or when a
 * matching SyncTopicCompleteEvent arrives. A photo path compresses a camera or album image with
 * Luban and uploads it as multipart.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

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
import android.util.Log;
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

import com.jalrolix.timeep.App;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.SyncTopicCompleteEvent;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.timeep.ui.flippedclassroom.CurriculumLearnActivity;
import com.jalrolix.timeep.ui.flippedclassroom.PadCurriculumLearnActivity;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PadSyncTopicBean;
import com.jalrolix.timeep.ui.flippedclassroom.obj.StudyTopicAnswerBean;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.StorageUtil;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;
import com.library.okhttp.ApiRequest;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import timeep.weibo.api.entity.PictureResponse;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the click listener for the option views, the delete icon and the photo dialog's buttons,
 * and receives events as an IEventBus subscriber.
 */
public class PadSyncTopicDetailFragment extends BaseFragment implements View.OnClickListener,IEventBus {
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
    @Bind(R.id.tv_index)
    TextView tv_index;
    @Bind(R.id.tv_sum)
    TextView tv_sum;
    /**
     * Filled in the order A, B, C, D, so loops over it always check option A first.
     */
    @Bind({R.id.tv_A, R.id.tv_B, R.id.tv_C, R.id.tv_D})
    TextView[] textViews;

    @Bind(R.id.courseType)
    TextView courseType;


    /**
     * Both request codes are sent with startActivityForResult. onActivityResult only tests for the
     * camera code and treats any other code that carries data as an album result.
     */
    private static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 202;
    private static final int PHOTO_SELECT_ABLUM_REQUEST_CODE = 200;
    private SelectPhotoFromDialog photoFromDialog;
    /**
     * Set by clickCamera before the camera opens so the camera result can find the image. An album
     * pick replaces it, and delete clears it.
     */
    private File mPhotoFile;
    private PadSyncTopicBean detailObj;
    private boolean tackPic;
    private String initialImgAnswer;//初始图片答案
    private String initialTextAnswer;//初始文本答案
    /**
     * position is zero-based and shown as position + 1; totalCount is the number of questions in
     * the set.
     */
    private int totalCount,position;
    private String userPeriodJobCode;
    private StudyTopicAnswerBean studyTopicAnswerBean;
    /**
     * Chooses the layout in onCreateView: true gives the layout with ll_count, false gives the one
     * with courseType.
     */
    private boolean ispad;
    private String unitName,periodsCode;
    private String status;

    /**
     * The Bundle keys here must match the ones onCreate reads. A renamed key silently yields null,
     * 0 or false.
     */
    public static PadSyncTopicDetailFragment getInstance(PadSyncTopicBean obj, int position, String userPeriodJobCode,
                                                         int totalCount,String periodsCode,String unitName,boolean ispad,String status){
        PadSyncTopicDetailFragment fragment = new PadSyncTopicDetailFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable, so PadSyncTopicBean must be Serializable; onCreate casts it
        // back.
        bundle.putSerializable("padSyncTopicBean",obj);
        bundle.putInt("position",position);
        bundle.putString("periodsCode",periodsCode);
        bundle.putString("userPeriodJobCode",userPeriodJobCode);
        bundle.putInt("totalCount",totalCount);
        bundle.putString("unitName",unitName);
        bundle.putBoolean("ispad",ispad);
        bundle.putString("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.ll_count)
    LinearLayout ll_count;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default: detailObj stays null, so setupView
        // returns at once, and ispad is false.
        if (getArguments()!=null) {
            detailObj = (PadSyncTopicBean) getArguments().getSerializable("padSyncTopicBean");
            position = getArguments().getInt("position");
            userPeriodJobCode = getArguments().getString("userPeriodJobCode");
            totalCount = getArguments().getInt("totalCount");
            periodsCode=getArguments().getString("periodsCode");
            unitName=getArguments().getString("unitName");
            ispad=getArguments().getBoolean("ispad");
            status=getArguments().getString("status");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Both branches bind all fields, because the binder requires every id in whichever layout
        // is inflated.
        if(ispad){
            view=inflater.inflate(R.layout.fragment_online_test_detail_pad,container,false);
            ButterKnife.bind(this, view);
            ll_count.setVisibility(View.VISIBLE);
        }else {
            view=inflater.inflate(R.layout.fragment_curriculum_topic_detail, container, false);
            ButterKnife.bind(this, view);
            courseType.setVisibility(View.VISIBLE);
            courseType.setText(unitName);
        }
        setupView();
        // When status equals "2", the fragment opens straight in result mode instead of waiting
        // for a SyncTopicCompleteEvent.
        if("2".equals(status)){
            setDesc(position);
        }
        return view;
    }


    private void setupView(){
        // Returns before touching any view, so a null bean leaves the layout in its inflated state
        // and no listeners are attached.
        if (detailObj == null) {
            return;
        }
        if(position==totalCount-1){   //如果为最后一道题目
        }
        initialImgAnswer="";//设置图片答案
        // Keeps the answer the bean held before any change by this fragment.
        initialTextAnswer=detailObj.getTextAnswer();//设置文本答案
        if (!TextUtils.isEmpty(detailObj.getFzPaperTitle())) {
            // The DOTALL, non-greedy pattern removes each OOXML block on its own, even across
            // lines, and then all newlines are dropped. For position 0 and the title
            // "a<OOXML>x</OOXML>b", the HTML body is "1.ab".
            webView.loadDataWithBaseURL(null, getHtml(position+1+"."+detailObj.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n","")), "text/html", "UTF-8", null);
        }
        Log.e("textViews=",textViews.length+"");
        // Starts in choice mode: the text box, upload area and message are hidden, and only the
        // option panel shows.
        layoutAnswer.setVisibility(View.GONE);
        layoutUpload.setVisibility(View.GONE);
        layoutOption.setVisibility(View.VISIBLE);
        imgUploadPhoto.setVisibility(View.GONE);
        imgUploadPhoto.setText("上传答题过程");
        tvMsg.setVisibility(View.GONE);
                // Option clicks have no case of their own in onClick, so they fall into its
                // default branch.
                for (TextView i : textViews) {
                    i.setOnClickListener(this);
                }
                // Restores an earlier answer by matching the stored text exactly against each
                // option's label. At most one option is selected, because the loop stops at the
                // first match.
                if (!TextUtils.isEmpty(detailObj.getTextAnswer())) {
                    for (TextView tv : textViews) {
                        if(detailObj.getTextAnswer().equals(tv.getText().toString())){
                            tv.setSelected(true);
                            break;//跳后面的
                        }
                    }
                }
                // Each edit to the answer box is copied into the bean at once, so the bean
                // reflects the box even before getData runs.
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


        // Shows a one-based index, for example "3" of "10" when position is 2 and totalCount is
        // 10.
        tv_index.setText(String.valueOf(position+1));
        tv_sum.setText(""+totalCount);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave the fields and views as they were.
        if (resultCode == Activity.RESULT_OK) {
            // The camera writes to the file chosen in clickCamera and returns no usable data, so
            // mPhotoFile is used as it stands.
            if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE) {
                tackPic = true;
                imgUploadPhoto.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                imgDisplay.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.VISIBLE);
                tvMostOne.setVisibility(View.VISIBLE);
                handleSubmitPic(mPhotoFile);

            } else {
                if (data != null) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);

                    // clickAlbum asks for at most one photo, so only the first entry of the
                    // returned list is used.
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    mPhotoFile = new File(selectPhotos.get(0).getLocalPath());
                    handleSubmitPic(mPhotoFile);
                }
            }
        }
    }

    /**
     * 提交图片到服务器
     */

    private void handleSubmitPic(File file) {
        // The progress dialog shown here is closed on a compression error or in either upload
        // callback.
        showProgress("图片上传中...");
        // Luban writes the compressed copy into the image-compress directory. Files below the
        // ignoreBy size of 200 KB are left uncompressed.
        Luban.with(App.CONTEXT).load(file).ignoreBy(200).setTargetDir(FileUtils.createImageCompressDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File _file) {
                // Only the compressed copy is uploaded, never the original file.
                upload(_file);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                showToast("图片答案上传失败,请重新上传");
            }
        }).launch();
    }

    private void upload(File file) {


        // Builds a one-part multipart body under the form field "imgFile", keeping the file's own
        // name.
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>(1);
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        parts.add(part);

        Disposable disposable = ApiRequest.getInstance().getApiService().examPictureSubmit(parts).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>()
        {
            @Override
            public void accept(String s) throws Exception {
                dismissProgress();
                // The reply is parsed with Gson. It counts as a success only when the parsed
                // object and its data are both non-null.
                PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                if (pictureResponse != null && pictureResponse.getData() != null) {
                    // On success the whole compress directory is deleted, so compressed copies do
                    // not pile up between uploads.
                    FileUtils.deleteFile(FileUtils.createImageCompressDir());
                } else {
                    showToast("图片答案上传失败,请重新上传");
                }
            }
        }, new Consumer<Throwable>()
        {
            // Network or parse failures land here and get the same failure toast as an empty
            // reply.
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                dismissProgress();
                showToast("图片答案上传失败,请重新上传");
            }
        });

        // The disposable is passed to the base fragment's addSubscription.
        addSubscription(disposable);
    }

    /**
     * Rewrites detailObj's text answer from the views: the selected option for a single-choice
     * question, etAnswer for any other type while its answer box is shown. It must run before getStudyTopicAnswerBean, which
     * returns null until the first call.
     */
    public PadSyncTopicBean getData() {
        // Only runs when the type name is the single-choice label. If no option is selected, the
        // bean's existing text answer is left as it is.
        if (TextUtils.equals("单选题", detailObj.getQstTypeName())) {
            for (TextView tv : textViews) {
                if (tv.isSelected()) {
                    detailObj.setTextAnswer(tv.getText().toString().trim());
                }
            }
        }else if (layoutAnswer.getVisibility() == View.VISIBLE) {
        detailObj.setTextAnswer(etAnswer.getText().toString());
    }
        // Builds a new answer bean on each call, so getStudyTopicAnswerBean always reflects the
        // most recent getData.
        studyTopicAnswerBean=new StudyTopicAnswerBean();
        // The pattern gives the local time to the second, with the default locale.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date=sdf.format(new Date());

        studyTopicAnswerBean.setQuestionId(detailObj.getQuestionId());
        studyTopicAnswerBean.setQuestionLibId(detailObj.getQuestionLibId());
        // A missing answer is sent as an empty string, not as null.
        if(null==detailObj.getTextAnswer()){
            studyTopicAnswerBean.setTextAnswer("");
        }else {
            studyTopicAnswerBean.setTextAnswer(detailObj.getTextAnswer());
        }
        // The comparison is exact and case-sensitive. If the correct answer is "B", an answer of
        // "B" gives "0", while "b", " B" or null give "1".
        if(detailObj.getFzPaperAnswer().equals(detailObj.getTextAnswer())){
            studyTopicAnswerBean.setRightStatus("0");
        }else {
            studyTopicAnswerBean.setRightStatus("1");
        }
        studyTopicAnswerBean.setAnswerTime(date);
        // Returns the same bean instance it received, now changed by this call, not a copy.
        return detailObj;

    }

    public StudyTopicAnswerBean getStudyTopicAnswerBean(){
        return studyTopicAnswerBean;
    }

    /**
     * setupView runs again here, so the views must already be bound; call this only after
     * onCreateView.
     */
    public void setData(PadSyncTopicBean jobDetailObj){
        this.detailObj=jobDetailObj;
        setupView();
    }

    public String getWorkType() {
        return detailObj.getQstTypeName();
    }





    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_upload_photo:
                // The dialog is created once and reused for later taps.
                if (photoFromDialog == null) {
                    photoFromDialog = new SelectPhotoFromDialog();
                }
                // The dialog's camera and album buttons report back to this method through the
                // tv_camera and tv_ablum cases.
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getFragmentManager(), "dialog");
                break;

            // Resets the photo area to its empty state and drops the file reference. The message
            // line comes back for every type except single choice.
            case R.id.iv_delete:
                imgDisplay.setVisibility(View.GONE);
                imgDisplay.setImageDrawable(null);
                delete.setVisibility(View.GONE);
                imgUploadPhoto.setVisibility(View.VISIBLE);
                if (!TextUtils.equals("单选题", detailObj.getQstTypeName()))
                    tvMsg.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
                tackPic = false;
                mPhotoFile = null;
                break;
            case R.id.tv_camera:
                clickCamera();
                break;

            case R.id.tv_ablum:
                clickAlbum();
                break;

            default:
                // Clearing every option before selecting the clicked one keeps the choice single.
                // The trimmed label then becomes the answer.
                for (TextView tv : textViews) {
                    tv.setSelected(false);
                }
                view.setSelected(true);
                TextView _tv = (TextView) view;
                detailObj.setTextAnswer(_tv.getText().toString().trim());
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Passes the fragment's lifecycle on to the WebView so it can pause and resume its own
        // work with the fragment.
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // The WebView is paused before the superclass call, the reverse of the order in onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is taken out of its parent before destroy, and only when it still has a
            // ViewGroup parent.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        }
        // Unbinding after the WebView teardown leaves webView usable for the steps above.
        // Afterwards every bound field is null.
        ButterKnife.unbind(this);

    }

    public void clickCamera() {
        // Only reached from the dialog's button, so photoFromDialog is set by then.
        photoFromDialog.dismiss();
        // The target file is chosen before launching the camera so onActivityResult can read it
        // later.
        mPhotoFile = StorageUtil.genSystemPhotoFile();
        Uri uri;
        // From Android N onward a file URI cannot be shared with another app, so a FileProvider
        // content URI is built with the package name plus ".provider". Older versions use the
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", mPhotoFile);
        else
            uri = Uri.fromFile(mPhotoFile);
        Intent intent = new Intent();
        // Grants the camera app access to the URI that was passed in.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
    }

    public void clickAlbum() {
        photoFromDialog.dismiss();
        // Starts the picker with an empty selection and a limit of one photo. The request code is
        // also sent as an extra.
        List<ImgObj> selectList = new ArrayList<>();
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        intent.putExtra("max_count", 1);
        intent.putExtra("req_code", PHOTO_SELECT_ABLUM_REQUEST_CODE);
        startActivityForResult(intent, PHOTO_SELECT_ABLUM_REQUEST_CODE);
    }


    private String getHtml(String bodyHTML) {
        // The head sets a fixed-width viewport, shrinks images to the screen width and loads
        // MathJax scripts so the math markup renders.
        String head =
                "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"https://www.eduportal.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                        "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        // Declares the MathML and Office XML namespaces used by question markup and wraps the
        // given body text in the page.
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" + head + "<body>" + bodyHTML + "</body></html>";
    }


    @Bind(R.id.correct)
    ImageView correct;
    @Bind(R.id.ll_answer_correct)
    LinearLayout ll_answer_correct;
    @Bind(R.id.tv_already_select)
    MathView tv_already_select;
    @Bind(R.id.ll_desc)
    LinearLayout ll_desc;
    @Bind(R.id.tv_test_num)
    TextView tv_test_num;
    @Bind(R.id.tv_yes_answer)
    TextView tv_yes_answer;
    @Bind(R.id.tv_my_answer)
    TextView tv_my_answer;
    @Bind(R.id.knowledgePointName)
    TextView knowledgePointName;


    private void setDesc(final int position) {

        // getData runs first so studyTopicAnswerBean is set before the fallback branches below
        // read it.
        getData();
        // Switches from choice mode to result mode: the options hide, and the analysis and answer
        // rows show.
        layoutOption.setVisibility(View.GONE);
        ll_desc.setVisibility(View.VISIBLE);
        ll_answer_correct.setVisibility(View.VISIBLE);
        tv_yes_answer.setText("正确答案： "+detailObj.getFzPaperAnswer());
        // A non-empty jobPaperAnswer on the bean takes priority over the answer built locally by
        // getData, both for display and for the right/wrong icon.
        if(!TextUtils.isEmpty(detailObj.getJobPaperAnswer())){
            tv_my_answer.setText("我的答案： "+detailObj.getJobPaperAnswer());
        }else{
            tv_my_answer.setText("我的答案： "+studyTopicAnswerBean.getTextAnswer());
        }
        if(!TextUtils.isEmpty(detailObj.getJobPaperAnswer())){
            if(detailObj.getFzPaperAnswer().equals(detailObj.getJobPaperAnswer()))
                correct.setImageResource(R.mipmap.btn_score_state_right_color);
            else
                correct.setImageResource(R.mipmap.btn_score_state_wrong_red);
        }else{
            // Falls back to the flag from getData, where "0" means the local answer matched the
            // correct one exactly.
            if("0".equals(studyTopicAnswerBean.getRightStatus()))
                correct.setImageResource(R.mipmap.btn_score_state_right_color);
            else
                correct.setImageResource(R.mipmap.btn_score_state_wrong_red);
        }
        // The device check through Utils.isPad2, not the ispad argument, decides which activity's
        // static setSubmitEnableTest is called.
        if(Utils.isPad2(mContext)){
            PadCurriculumLearnActivity.setSubmitEnableTest(true);
        }else{
            CurriculumLearnActivity.setSubmitEnableTest(true);
        }
        tv_test_num.setText("难易度："+detailObj.getDifficultyValue());
        // The analysis text goes through the same OOXML and newline stripping and the same
        // numbering as the question title.
        if (!TextUtils.isEmpty(detailObj.getFzPaperJiexi())) {
            tv_already_select.loadDataWithBaseURL(null, "题目解析："+getHtml(position+1+"."+detailObj.getFzPaperJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n","")), "text/html", "UTF-8", null);
        }
        if (!TextUtils.isEmpty(detailObj.getKnowledgePointName())) {
            knowledgePointName.setText("知识点：" + detailObj.getKnowledgePointName());
        }else {
            // With no knowledge point the row is hidden instead of showing a bare label.
            knowledgePointName.setVisibility(View.GONE);
        }
    }








    /**
     * An EventBus subscriber method.
     */
    @Subscribe
    public void onEvent(SyncTopicCompleteEvent event) {
        // Reacts only to events for this fragment's periodsCode, and only switches to result mode
        // once an answer has been recorded.
        if (event != null && periodsCode.equals(event.getPeriodsCode())) {
            if(!TextUtils.isEmpty(detailObj.getTextAnswer())){
                setDesc(position);
            }
        }
    }
}
