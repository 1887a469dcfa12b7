/*
 * Second step of publishing a flipped course: it builds one editable lesson entry per requested
 * lesson and lists them, then lets the user go back or move on to step three. start() stores the
 * publishing context in static fields, which onCreate, the list adapters and the lesson fragments
 * then read. On a phone the entries go to OneExpandAdapter. On a pad they go to
 * PublishStep2Adapter along with a trailing add-lesson entry, and the selected entry's
 * PublishStep2Fragment is shown in the viewpager container. Fragment switching runs through static
 * fragment-manager state, so showFragment works only after the pad branch of onCreate has set fm.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.OneExpandAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.PublishStep2Adapter;
import com.jalrolix.timeep.ui.flippedclassroom.dialog.PublishSelectResouceDialog;
import com.jalrolix.timeep.ui.flippedclassroom.fragment.PublishStep2Fragment;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2Obj;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.response.ClassObjResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MFlippedPublishStep2Activity extends BaseActivity implements View.OnClickListener{
	private static final int FAST_CLICK_DELAY_TIME = 500;

	@Bind(R.id.tv_action_title)
	TextView tv_action_title;

	@Bind(R.id.iv_left_return)
	ImageView iv_left_return;

	/**
	 * Looked up by hand rather than bound, and only in the pad layout, so it stays null on phones.
	 */
	private TextView rl_submit;

	@Bind(R.id.rl_pre)
	TextView rl_pre;
	
	@Bind(R.id.rl_next)
	TextView rl_next;

	public static int numStr;
	public static PhaseObj mPhaseObj;
	public static SubjectObj mSubjectObj;
	public static String bookId;
	public static String nodeId;
	public static int nodeLeafId;
	public static String nodeTitle;
	public static String bookTitle;
	public static String testType;
	public String userObjJson;
	public static final int CROP_IMG_AVATAR_CODE = 100; // 裁剪头像图片的CODE

	private static List<ClassObj> classObjs;
	/**
	 * Static lesson entries shared with the adapters and fragments. requestData clears the list
	 * first, so recreating the activity does not append a second set.
	 */
	private static List<PublishStep2Obj> publishStep2Objs = new ArrayList<PublishStep2Obj>();
	public static String publishType;
	private static TextView edit_resouce;
	private static EditText edit_classtime_name;
	private static TextView edit_test;
	private static TextView edit_source;
	private static TextWatcher textWatcher;

	private ListView lvProduct;
	private PublishSelectResouceDialog dialog;
	/**
	 * num is parsed with Integer.parseInt, so a non-numeric string throws NumberFormatException.
	 * The other arguments are kept in static fields for the new instance to read.
	 */
	public static void start(Context context, String pType, String num, PhaseObj mPhase_Obj,SubjectObj mSubject_Obj,String book_Id,String book_Title, String node_Id, int nodeLeaf_Id, String type, String node_Title) {
		Intent intent = new Intent(context, MFlippedPublishStep2Activity.class);
		context.startActivity(intent);
		publishType = pType;
		numStr = Integer.parseInt(num);
		mPhaseObj = mPhase_Obj;
		mSubjectObj = mSubject_Obj;
		bookId = book_Id;
		bookTitle = book_Title;
		nodeId = node_Id;
		nodeLeafId = nodeLeaf_Id;
		nodeTitle = node_Title;
		testType = type;
	}
	private LinearLayout layout_hideArea;
	/**
	 * Static state used by the static showFragment: currentFragment is the fragment now shown, and
	 * fm and ft are the pad instance's manager and its latest transaction.
	 */
	private static BaseFragment currentFragment;
	private static FragmentManager fm;
	private static FragmentTransaction ft;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classObjs = FastData.getClassObj();
		// On a pad the static fragment state is reset before requestData calls showFragment, so
		// fragments left over from an earlier instance are neither hidden nor compared against.
		if(Utils.isPad2(activity)) {
			Log.e("@@##", "+++++++ispad+++mfc");
			setContentView(R.layout.activity_ipad_publish_step2);
			ButterKnife.bind(this);
			fm = getSupportFragmentManager();
			currentFragment = null;
			oldFragment = null;
			rl_submit = (TextView) findViewById(R.id.rl_submit);
		} else {
			setContentView(R.layout.activity_mflipped_publish_step2);
			ButterKnife.bind(this);
		}
		initHead();
		initView();
		requestData();
	}

	@Override
	protected void onDestroy() {
		// Clears the static fragment state only when it belongs to this instance, so destroying an
		// older instance does not wipe state that a newer one has set.
		if (fm == getSupportFragmentManager()) {
			fm = null;
			ft = null;
			currentFragment = null;
			oldFragment = null;
		}
		super.onDestroy();
	}

	private void initView() {
		// Types "1" and "2" choose the two title texts; any other value leaves the layout's title
		// unchanged.
		if("1".equals(publishType)) {
			tv_action_title.setText("发布同步课程");
		} else if("2".equals(publishType)) {
			tv_action_title.setText("发布专题课程");
		}
		rl_pre.setOnClickListener(this);
		rl_next.setOnClickListener(this);
	}

	private void initViewIpad() {
	}

	private void requestData() {
		publishStep2Objs.clear();
		// Entries are numbered from 0: with numStr 3 they are named 课时0, 课时1 and 课时2, each with
		// name image flag "0" and empty resource, test and source fields.
		for (int i = 0; i < numStr; i++) {
 			Log.e("@@##","+++++++++iii" + i);
			PublishStep2Obj publishStep2Obj = new PublishStep2Obj();
			publishStep2Obj.setTv_name("课时"+i);
			publishStep2Obj.setName_img("0");
			publishStep2Obj.setEdit_classtime_name("课时"+i);
			publishStep2Obj.setEdit_resouce("");
			publishStep2Obj.setEdit_test("");
			publishStep2Obj.setEdit_source("");
			publishStep2Objs.add(publishStep2Obj);
 
		}
		lvProduct = (ListView) findViewById(R.id.lv_classtime);
		if(Utils.isPad2(activity)) {
			// trailing entry that lets the user add another lesson
			PublishStep2Obj publishStep2Obj = new PublishStep2Obj();
			publishStep2Obj.setTv_name("+ 添加课时");
			publishStep2Obj.setName_img("0");
			publishStep2Obj.setEdit_classtime_name("");
			publishStep2Obj.setEdit_resouce("");
			publishStep2Obj.setEdit_test("");
			publishStep2Obj.setEdit_source("");
			publishStep2Objs.add(publishStep2Obj);
			PublishStep2Adapter adapter = new PublishStep2Adapter(MFlippedPublishStep2Activity.this, publishStep2Objs,mPhaseObj,mSubjectObj,bookId,bookTitle, nodeId, nodeLeafId, nodeTitle, testType);
			lvProduct.setAdapter(adapter);
			// Shows the fragment for entry 0. With numStr 0, that entry is the add-lesson item
			// itself, because it is then the only entry in the list.
			showFragment(0, publishStep2Objs);
		} else {
			OneExpandAdapter adapter = new OneExpandAdapter(MFlippedPublishStep2Activity.this, publishStep2Objs,mPhaseObj,mSubjectObj,bookId,bookTitle, nodeId, nodeLeafId, nodeTitle, testType);
			lvProduct.setAdapter(adapter);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_pre:
				finish();
 				break;
			case R.id.rl_next:
				// Only the publish type is passed to step three.
				MFlippedPublishStep3Activity.start(mContext, publishType);
				break;
 			default:
				break;
		}
	}

	/**
	 * Fetches the user's classes with service code FUNCM0146 on IO schedulers. When the reply
	 * holds at least one class, it writes them into the stored user object, re-serialises that
	 * object with Gson and saves it back through FastData. An empty or null list leaves the stored
	 * user unchanged.
	 */
	private void reqTeacherClass() {
		Log.e("@@##", "+++++++requestTeacherClass");
		Map<String, Object> params = new HashMap<>();
		params.put("userId",  FastData.getUserId());
		Disposable disposable = RequestCompat.getInstance()
				.setupParams("FUNCM0146", params)
				.compose(SchedulersCompat.applyIoSchedulers())
				.subscribe(response -> {
					Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {
					}.getType();
					BaseHttpResponse<ClassObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
					Log.e("@@##", "++++++++httpResponse"+httpResponse);
					List<ClassObj> classObjList = httpResponse.getSvcCont().getData();
					Log.e("@@##", "+++++classObjList" + classObjList);
					if (classObjList != null && classObjList.size() > 0) {
						String userObjStr = FastData.getUserObj();
						Log.e("@@##","++++++++userOBjStr" + userObjStr);
						UserObj userObj = GsonUtils.jsonTobean(userObjStr,UserObj.class);
						Log.d("@@##", "++++++++userObj" + userObj);
						userObj.setClasses(classObjList);
						Gson gson = new Gson();
						userObjJson = gson.toJson(userObj);
						Log.e("@@##", "++++++userObjJson" + userObjJson);
						FastData.putUserObj(userObjJson);
					}
				}, throwable -> {
				});

		addSubscription(disposable);
	}
	private static BaseFragment oldFragment = null;
	/**
	 * Switches the pad detail area to entry i. Fragments are tagged with their index, so for i 2
	 * the tag is "2", and revisiting that entry finds and shows the existing fragment instead of
	 * creating another one.
	 */
	private static void showFragment(int i, List<PublishStep2Obj> list) {
		if (oldFragment != null) {
			ft.remove(oldFragment);
		}
		ft = fm.beginTransaction();
		BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + i);
			oldFragment = fragment;
		if (fragment == null) {
			fragment = getFragment(i, list);
		}
       if (currentFragment != null) {
			// Selecting the entry already on screen returns before commit, so the new transaction
			// is never committed.
			if (currentFragment.equals(fragment)) {
				return;
			}
			ft.hide(currentFragment);
		}

		if (fragment.isAdded()) {//已经添加了
			Log.e("@@##","+++++++++111");
			ft.show(fragment);
		} else {
			Log.e("@@##","+++++++++222");
			// On the first visit the fragment is added to R.id.viewpager under its index tag, so
			// later lookups by tag find it.
			ft.add(R.id.viewpager, fragment, "" + i);
		}
		// commitAllowingStateLoss avoids the exception a plain commit throws once the activity has
		// saved its state.
		ft.commitAllowingStateLoss();
		currentFragment = fragment;
	}
	private static BaseFragment getFragment(int index, List<PublishStep2Obj> list) {
		// index must be within the list, since list.get throws otherwise. The static context
		// fields are passed along with a fixed "1" type argument.
		return PublishStep2Fragment.newInstance(list.get(index),mPhaseObj,mSubjectObj,bookId, nodeId, nodeLeafId, "1", nodeTitle);
	}

	private static long lastClickTime = 0;
	/**
	 * Public static entry point, so code outside this activity can switch the lesson fragment on
	 * display.
	 */
	public static void showLayoutHideArea(int currentItem, List<PublishStep2Obj> publishStep2Objs) {
		Log.e("@@##", "+++++++++currentItem" + currentItem);
		showFragment(currentItem, publishStep2Objs);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("@@##", "++++++000");
		// Cancelled picks and results without data are ignored.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case CROP_IMG_AVATAR_CODE:
				Log.e("@@##", "++++++111");
				// Assumes at least one selected photo. Only the first photo's local path is kept
				// in selImageFile, while the whole intent goes to
				// PublishStep2Fragment.setResource.
				List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
				selImageFile = new File(selectPhotos.get(0).getLocalPath());
				Log.e("@@##", "++++++selImageFile" + selImageFile);
				PublishStep2Fragment.setResource(data);
				break;
			default:
				break;
		}
	}
	File selImageFile;
}
