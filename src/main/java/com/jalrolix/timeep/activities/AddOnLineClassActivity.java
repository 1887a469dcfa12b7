/*
 * Collects the fields for publishing an online classroom and submits them: title, description,
 * section, subject, grade, type, a pay mode with price or password, push-range checkboxes and an
 * optional photo. onCreate finds the views, reads the logged-in user's profile in initApp and
 * binds listeners. Lookups run as a chain, each handleTable starting the next: sections, then
 * subjects, then grades, then types, then the user's real classes. Spinner listeners and lookups
 * write shared fields (section, sectionId, subject, subjectId, gradeId, typeName), which onClick
 * validates and packs into a ClassroomInfo. That JSON and the Base64 photo are then sent through
 * addClassroomInfo.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.GradeInfoAdapter;
import com.jalrolix.timeep.adapter.OnlineTypeAdapter;
import com.jalrolix.timeep.adapter.SectionInfoAdapter;
import com.jalrolix.timeep.adapter.SubjectAdapter;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.bean.ClassroomInfo;
import com.jalrolix.timeep.bean.GradeInfo;
import com.jalrolix.timeep.bean.KetangleixingInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.RealClassInfo;
import com.jalrolix.timeep.bean.SectionInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 发布网络课堂
 */
public class AddOnLineClassActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * cbAll, cbSchool and cbClass add or remove the markers "1", "2" and "3" in arrayList; cbSch
	 * is the single own-school box shown inside selectSchool.
	 */
	private CheckBox cbAll;
	private CheckBox cbSchool;
	private CheckBox cbClass;
	private CheckBox cbSch;
	/**
	 * Push-range markers in the order they were ticked; on submit they are joined with ';' into
	 * the extent mark.
	 */
	private ArrayList<String> arrayList;

	/**
	 * Holds a section name, not an id: it starts from the user's grade field and is replaced by
	 * the section spinner.
	 */
	private String section;
	private String subject; 
	/**
	 * gradeId holds the first grade's numeric id after a grade lookup, but the grade name once the
	 * user picks from spinner_class.
	 */
	private String subjectId;
	private String gradeId;
	private String typeName; 
	/**
	 * picName, picPath and picTime describe the chosen photo; picType is taken from picName's
	 * extension at submit.
	 */
	private String picName;
	private String picPath; 
	private String picTime; 
	private String picType; 
	/**
	 * Compressed photo bytes; null means no photo, and an empty byte array is Base64-encoded in
	 * its place when uploading.
	 */
	private byte[] ImageByte;  
	private String orgId;    
	private EditText content;
	private EditText title;
	private LinearLayout selectSchool;
	private String schoolName;
	private LinearLayout selectClass;
 
	/**
	 * Together with isClaCheck, at least one of these flags must be true or submit stops with a
	 * push-range toast.
	 */
	private boolean isAllCheck;
	private boolean isSchCheck;
	private View line;
	/**
	 * isCharge and isVerification decide whether et_price is read as a price, as a password or not
	 * at all.
	 */
	private boolean isCharge;
	private EditText et_price;
	private RadioGroup rg;
	private RadioButton rb_charge;
	private RadioButton rb_examine;
	private RadioButton rb_free;
	private RadioButton rb_verification;
	private boolean isVerification;
	/**
	 * JSON of the ClassroomInfo built in onClick, read later by obj.getTable.
	 */
	private String objJson;
	private int userId;
	private int userType;
	/**
	 * Id of the selected section; the grade lookup uses it, and it is sent as the classroom type.
	 */
	private int sectionId; 
	/**
	 * Ids, as strings, of the class boxes currently ticked under cbClass.
	 */
	private ArrayList<String> pushClass;
	/**
	 * classNum and calssId are parallel arrays of length classCb, filled by obj_getBJ; index i of
	 * both describes the same class.
	 */
	private String[] classNum;
	private int[] calssId;
	private int classCb;
	/**
	 * Count of ticked per-class boxes; when it falls to zero, cbClass is unticked.
	 */
	private int childCheckedCount=0;
 
	/**
	 * Index of the section whose name matches section; if none matches it keeps its previous
	 * value, 0 at first.
	 */
	private int position_xd;
	private MyApplication myapp;
	private CameraHandler mCameraHandler;
	private ImageView icon;
	private ImageView icon1;
	private ImageView icon2;
	private View line1, line2;
	private boolean isClaCheck;
	/**
	 * Pay-mode code sent with the classroom, set by rg: 1 for charge, 0 for examine, 3 for free, 2
	 * for verification; 1 matches isCharge being true at start.
	 */
	private int isPay = 1;
	private Spinner spinner_xd;
	private SubjectAdapter adpter_xk;
	private GradeInfoAdapter adpter_class;
	private SectionInfoAdapter adpter_xd;
	private Spinner spinner_type;
	private Spinner spinner_xk;
	private Spinner spinner_class;
	private Button btnSubmit;
	private OnlineTypeAdapter adapter_type;
	private List<SubjectInfo> xk_list;
	private List<SectionInfo> xd_list;
	private List<KetangleixingInfo> type_list;
	private List<GradeInfo> grade_list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// findViews must run first, because initApp and BindListener both use the views it
		// assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_on_line_class);
		findViews();
		initApp();
		BindListener();
	}
	private void findViews()
	{
		content = (EditText) findViewById(R.id.add_onlineclass_content);
		title = (EditText) findViewById(R.id.add_onlineclass_title);
		spinner_xd = (Spinner) findViewById(R.id.xd);
		spinner_xk = (Spinner) findViewById(R.id.xk);
		spinner_class = (Spinner) findViewById(R.id.rl_class);
		spinner_type = (Spinner) findViewById(R.id.type);

		icon = (ImageView) findViewById(R.id.add_onlineclass_icon);
		icon1 = (ImageView) findViewById(R.id.add_onlineclass_icon1);
		icon2 = (ImageView) findViewById(R.id.add_onlineclass_icon2);
		// A view keeps only one click listener, so the listeners BindListener sets on the three
		// icons replace these; only btnSubmit ends up in onClick.
		icon.setOnClickListener(this);
		icon1.setOnClickListener(this);
		icon2.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.add_onlineclass_submit);
		btnSubmit.setOnClickListener(this);

		et_price = (EditText) findViewById(R.id.add_onlineclass_price);
		rg = (RadioGroup) findViewById(R.id.rg);
		rb_charge = (RadioButton) findViewById(R.id.rb_charge);
		rb_examine = (RadioButton) findViewById(R.id.rb_examine);
		rb_free = (RadioButton) findViewById(R.id.rb_free);
		rb_verification = (RadioButton) findViewById(R.id.rb_verification);
		line = findViewById(R.id.line);

		cbAll = (CheckBox) findViewById(R.id.cb_all);
		cbSchool = (CheckBox) findViewById(R.id.cb_school);
		cbClass = (CheckBox) findViewById(R.id.cb_class);
		selectSchool = (LinearLayout) findViewById(R.id.ly_select_school);
		selectClass = (LinearLayout) findViewById(R.id.ly_select_class);
		cbSch = (CheckBox) findViewById(R.id.school);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
	}
	private void initApp()
	{
		arrayList = new ArrayList<String>();
		pushClass = new ArrayList<String>();
		isCharge = true;
		isVerification = false;
		xd_list = new ArrayList<SectionInfo>();
		xk_list = new ArrayList<SubjectInfo>();
		grade_list = new ArrayList<GradeInfo>();
		myapp = (MyApplication)getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		// strToInt gives 0 for an empty id.
		userId = strToInt(userInfo.getUserId()); 
		subject = userInfo.getSubject().trim();
		// The org id is kept as a string for the section lookup and for setOrgIds.
		orgId = intToStr(userInfo.getOrgId());
		// The user's grade field seeds section, so the section lookup can preselect the matching
		// entry.
		section = userInfo.getGrade().trim();
		userType = userInfo.getUserType();
		schoolName = userInfo.getOrgName().trim();
		if (userType == 4)
		{
		}
		mCameraHandler = new CameraHandler(this, "网络课堂");
		// Starts the lookup chain that fills the section, subject, grade, type and class data.
		new MyAsyncTask(obj_getSection, "getTable", "handleTable").execute(new String[0]);
	}
	private void BindListener()
	{ 
		spinner_xd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Picking a section updates its name and id, then reruns the subject lookup, which
				// cascades to grades, types and classes.
				SectionInfo sectionInfo = (SectionInfo) parent.getItemAtPosition(position);
				section = sectionInfo.getSectionName().trim();
				sectionId = sectionInfo.getSectionId();
				if (!TextUtils.isEmpty(section)
						&& !TextUtils.isEmpty(subject))
				{
					new MyAsyncTask(obj_getSub, "getTable", "handleTable")
							.execute(new String[0]);
				} else
				{
					Toast.makeText(AddOnLineClassActivity.this, "请重新选择学段!", Toast.LENGTH_SHORT)
							.show();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}
		});
		spinner_xk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				SubjectInfo subjectInfo = (SubjectInfo) parent.getItemAtPosition(position);
				// Only the name changes here; subjectId keeps the id of the first subject from the
				// last lookup.
				subject = subjectInfo.getSubjectName().trim();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}
		});
		spinner_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				GradeInfo gradeInfo = (GradeInfo) parent.getItemAtPosition(position);
				gradeId = gradeInfo.getGradeName().trim();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}
		});
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				KetangleixingInfo ketangleixingInfo = (KetangleixingInfo) parent.getItemAtPosition(position);
				typeName = ketangleixingInfo.getLeixingName().trim();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}
		});

		// Long press drops the photo data and blanks the preview; picType is not reset here.
		icon.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				if (ImageByte != null)
				{
					ImageByte = null;
					picName = "";
					picPath = "";
					picTime = "";
				}
				icon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Returning false leaves the event unconsumed; the click handler then finds
				// ImageByte null and opens nothing.
				return false;
			}
		});

		icon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Opens the full-size viewer only when a photo has been loaded, passing its file
				// path.
				if (ImageByte != null)
				{
					Intent intent = new Intent(AddOnLineClassActivity.this,
							BigPicShowActivity.class);
					intent.putExtra("path", picPath);
					startActivity(intent);
				}
			}
		});

		icon1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The photo result comes back in onActivityResult with request code 32.
				mCameraHandler.doTakePhoto();
			}
		});

		icon2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The gallery result comes back in onActivityResult with request code 33.
				mCameraHandler.doPickPhotoFromGallery();
			}
		});

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				 
				// Each case sets the two flags and isPay together, and shows et_price only for the
				// modes that read it (charge and verification).
				switch (checkedId)
				{
				case R.id.rb_charge:
					isCharge = true;
					isVerification = false;
					isPay = 1;
					et_price.setHint("价格："+"（单位：元，金额可精确到分，如：10.05）");
					line.setVisibility(View.VISIBLE);
					et_price.setVisibility(View.VISIBLE);
					break;
				case R.id.rb_examine:
					isCharge = false;
					isVerification = false;
					isPay = 0;
					line.setVisibility(View.GONE);
					et_price.setVisibility(View.GONE);
					break;
				case R.id.rb_free:
					isCharge = false;
					isVerification = false;
					isPay = 3;
					line.setVisibility(View.GONE);
					et_price.setVisibility(View.GONE);
					break;
				case R.id.rb_verification:
					isCharge = false;
					isVerification = true;
					isPay = 2;
					et_price.setHint("密码:");
					line.setVisibility(View.VISIBLE);
					et_price.setVisibility(View.VISIBLE);
					break; 
				} 
			}
		});
		cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				// Ticking adds the "1" marker; unticking removes the first "1" found.
				if (isChecked)
				{
					isAllCheck=true;
					arrayList.add("1");
				
				} else
				{
					isAllCheck=false;
					arrayList.remove("1");
				}
			}
		});

		cbClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked)
				{
					isClaCheck=true;
					selectClass.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					arrayList.add("3");
					int i;
					// Every child box below starts ticked, so all class ids are queued up front;
					// if the class lookup has not filled the arrays, classCb is 0 and nothing is
					// added.
					for (i = 0; i < classCb; i++)
					{
						pushClass.add(intToStr(calssId[i]));
					}
					for (i = 0; i < classCb; i++)
					{
						CheckBox cb = new CheckBox(AddOnLineClassActivity.this);
						cb.setText(classNum[i]);
						// the view id encodes the class index (offset by 14)
						cb.setId(i+14);
						cb.setTextColor(Color.parseColor("#000000"));
						// The box is ticked before its listener is attached, so that listener does
						// not fire here, and the count is raised by hand instead.
						cb.setChecked(true);
						childCheckedCount++;
						cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked)
							{
								if (isChecked)
								{
									// buttonView.getId()-14 recovers the class index, e.g. id 16
									// maps to calssId[2].
									pushClass.add(intToStr(calssId[buttonView.getId()-14]));
									childCheckedCount++;
								} else
								{
									pushClass.remove(intToStr(calssId[buttonView.getId()-14]));
									childCheckedCount--;
									// Unticking the last child unticks cbClass, which runs the
									// else branch below and clears the markers, ids and child
									// views.
									if (childCheckedCount == 0)
									{
										isClaCheck=false;
										cbClass.setChecked(false);
										selectClass.setVisibility(View.GONE);
										line2.setVisibility(View.GONE);
									}
								}
							}
						});
						selectClass.addView(cb);
				}
				} else
				{
					isClaCheck=false;
					childCheckedCount=0;
					arrayList.remove("3");
					pushClass.clear();
					// Removes classCb views starting at index 1, so the view at index 0 of
					// selectClass stays and only the appended class boxes go.
					selectClass.removeViewsInLayout(1, classCb);
					selectClass.setVisibility(View.GONE);
					line2.setVisibility(View.GONE);
				}
			}
		});

		cbSchool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked)
				{
					// Ticking shows the own-school box labelled with schoolName and ticks it,
					// which sets isSchCheck through cbSch's listener.
					arrayList.add("2");
					selectSchool.setVisibility(View.VISIBLE);
					line1.setVisibility(View.VISIBLE);
					cbSch.setText(schoolName);
					cbSch.setChecked(true);
				} else
				{
					if (arrayList.contains("2"))
					{
						arrayList.remove("2");
					}
					selectSchool.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
					// Unticking cbSch here clears isSchCheck through its listener.
					cbSch.setChecked(false);
				}
			}
		});

		cbSch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked)
				{ 
					isSchCheck=true;
				} else
				{
					isSchCheck=false;
					// Unticking the own-school box also unticks cbSchool, whose listener drops the
					// "2" marker.
					cbSchool.setChecked(false);
					selectSchool.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
				}
			}
		});

	}
    /**
     * Section lookup: getTable fetches and parses the sections for orgId and subject, and
     * handleTable binds them and preselects the user's section.
     */
    private Object obj_getSection = new Object()
    {
		public List<SectionInfo> getTable(String s)
		{  
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().findSectionList(orgId, subject));
		 
			Log.i("aa", "学段list>>>>>>" + json);
			xd_list = (List<SectionInfo>) Json2BeanUtils.Json2List(json,"com.jalrolix.timeep.bean.SectionInfo");  
			return xd_list;
		}

		public void handleTable(String s)
		{
			List<SectionInfo> result = (List<SectionInfo>) p_result; 
			if (result != null && result.size() > 0)
			{
				adpter_xd = new SectionInfoAdapter(AddOnLineClassActivity.this, xd_list);
				spinner_xd.setAdapter(adpter_xd);
				// Compares trimmed names. For example, if section is the second entry's name,
				// position_xd becomes 1 and sectionId becomes that entry's id.
				for (int i = 0; i < xd_list.size(); i++)
				{
					String sec = xd_list.get(i).getSectionName().trim();
					if (sec.equals(section))
					{
						position_xd = i;
						sectionId = xd_list.get(i).getSectionId();
						break;
					}
				}
				spinner_xd.setSelection(position_xd);
				
				// Continues the chain with the subject lookup when both the section and subject
				// names are set.
				if (!TextUtils.isEmpty(section)
						&& !TextUtils.isEmpty(subject))
				{
					new MyAsyncTask(obj_getSub, "getTable", "handleTable")
							.execute(new String[0]);
				} else
				{
					Toast.makeText(AddOnLineClassActivity.this, "请选择学段!",
							Toast.LENGTH_SHORT).show();
				}
			} 
		}

	};
	/**
	 * Subject lookup keyed by the section name and the current subject name; the first result
	 * becomes the selection.
	 */
	private Object obj_getSub = new Object()
	{
		public List<SubjectInfo> getTable(String s)
		{  
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().findSubjectItem(section, subject));
		 
			Log.i("aa", "学科ID>>>>>>" + json); 

			xk_list = (List<SubjectInfo>) Json2BeanUtils.Json2List(json,"com.jalrolix.timeep.bean.SubjectInfo");
			return xk_list;
		}

		public void handleTable(String s)
		{
			List<SubjectInfo> result = (List<SubjectInfo>) p_result; 
			if (result != null && result.size() > 0)
			{
				adpter_xk = new SubjectAdapter(AddOnLineClassActivity.this, xk_list);
				spinner_xk.setAdapter(adpter_xk);
				spinner_xk.setSelection(0);
				subjectId = intToStr(xk_list.get(0).getSubjectId());
				// An empty id or "0" counts as no subject. The grade lookup is then skipped and
				// the grade spinner gets an empty list.
				if (!TextUtils.isEmpty(subjectId)
						&& !subjectId.trim().equals("0"))
				{
					new MyAsyncTask(obj_getGrade, "getTable",
							"handleTable").execute(new String[0]);
				} else
				{
					Toast.makeText(AddOnLineClassActivity.this, "请选择学科!",
							Toast.LENGTH_SHORT).show();
					grade_list = new ArrayList<GradeInfo>();
					adpter_class = new GradeInfoAdapter(AddOnLineClassActivity.this,grade_list);
					spinner_class.setAdapter(adpter_class);
				}  
			} 
		}
	};
	/**
	 * Grade lookup for the current sectionId; on success it selects the first grade and starts the
	 * type lookup.
	 */
	private Object obj_getGrade = new Object()
	{
		public List<GradeInfo> getTable(String s)
		{  
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().findGradeListBysectionId(intToStr(sectionId)));
		 
			Log.i("aa", "年级list>>>>>>" + json);
			Log.i("aa", "学段ID>>>>>>" + sectionId);

			grade_list = (List<GradeInfo>) Json2BeanUtils.Json2List(json,"com.jalrolix.timeep.bean.GradeInfo");
			return grade_list;
		}

		public void handleTable(String s)
		{
			List<GradeInfo> result = (List<GradeInfo>) p_result; 
			if (result != null && result.size() > 0)
			{
				adpter_class = new GradeInfoAdapter(AddOnLineClassActivity.this, grade_list);
				spinner_class.setAdapter(adpter_class);
				spinner_class.setSelection(0);
				// Stores the first grade's id, replaced by a name if the user later picks from the
				// grade spinner.
				gradeId = intToStr(grade_list.get(0).getGradeId());
				new MyAsyncTask(obj_getType, "getTable","handleTable").execute(new String[0]);
				
			} 
		}
	};
	/**
	 * Type lookup takes no key; on success it selects the first type and starts the class lookup.
	 */
	private Object obj_getType = new Object()
	{
		public List<KetangleixingInfo> getTable(String s)
		{  
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().findKetangleixingList());
		 
			Log.i("aa", "类型list>>>>>>" + json);

			type_list = (List<KetangleixingInfo>) Json2BeanUtils.Json2List(json,"com.jalrolix.timeep.bean.KetangleixingInfo");
			return type_list;
		}

		public void handleTable(String s)
		{
			List<KetangleixingInfo> result = (List<KetangleixingInfo>) p_result; 
			if (result != null && result.size() > 0)
			{
				adapter_type = new OnlineTypeAdapter(AddOnLineClassActivity.this, type_list);
				spinner_type.setAdapter(adapter_type);
				spinner_type.setSelection(0);
				typeName = type_list.get(0).getLeixingName().trim();
				new MyAsyncTask(obj_getBJ, "getTable","handleTable").execute(new String[0]);
				
			} 
		}
	};
	/**
	 * Class lookup for the user and child id; mlist lives in this object, so a failed parse or
	 * empty reply leaves its earlier value, null at first.
	 */
	private Object obj_getBJ = new Object()
	{
		List<RealClassInfo> mlist = null;

		public List<RealClassInfo> getTable(String s)
		{
			String userId = myapp.getUser_2().getUserId();
			String childId = myapp.getUser_2().getChildId();
			String mjson = StringUtil.removeAnyTypeStr(RepositoryService
					.getUserDao().findRealClassInfoByUserId(userId, childId));
			Log.i("aa", "获取班级的mjson=" + mjson);
			if (!TextUtils.isEmpty(mjson))
			{
				try
				{
					// Parse errors are printed and swallowed, so handleTable sees null or the
					// earlier list.
					mlist = (List<RealClassInfo>) Json2BeanUtils.Json2List(mjson,
							"com.jalrolix.timeep.bean.RealClassInfo");
				} catch (Exception e)
				{ 
					e.printStackTrace();
				}
			}
			return mlist;
		}

		public void handleTable(String s)
		{
			List<RealClassInfo> result = (List<RealClassInfo>) p_result;
			if (result != null && result.size() > 0)
			{ 
				// Fills the arrays cbClass uses; when the result is empty they keep their previous
				// contents.
				classCb=mlist.size(); 
				classNum=new String[mlist.size()];  
				calssId= new int[mlist.size()];
				for (int i = 0; i < classCb; i++)
				{ 
					classNum[i]=mlist.get(i).getClassName().trim();
					calssId[i]=mlist.get(i).getRealClassId();
				} 
			} 
		}
	};
	/**
	 * Upload step: getTable sends objJson with the Base64 photo and picType, and handleTable
	 * reports the result.
	 */
	private Object obj = new Object()
	{
		boolean b = false;

		public Boolean getTable(String obj)
		{
			
			String uploadBuffer;
			if (ImageByte != null)
			{
				uploadBuffer = new String(Base64.encode(ImageByte,
						Base64.DEFAULT));
			}else
			{
				uploadBuffer = new String(Base64.encode(new byte[0],
						Base64.DEFAULT));
			}
			
			String json = StringUtil.removeAnyTypeStr(RepositoryService
					.getLearningCenterDao().addClassroomInfo(objJson,
							uploadBuffer, picType));
			Log.i("aa", "添加网络课堂json=" + json);
			// An empty reply leaves b at its previous value, false on the first send; otherwise
			// only a trimmed "true" counts as success.
			if (!TextUtils.isEmpty(json))
			{
				if (json.trim().equals("true"))
				{
					b = true;
				} else
				{
					b = false;
				}
			}
			return b;
		}

		public void handleTable(String s)
		{
			// getTable always returns a Boolean, so the unboxing gets a value.
			boolean result = (Boolean) p_result;
			if (result)
			{
				Toast.makeText(AddOnLineClassActivity.this, "添加网络课堂成功", Toast.LENGTH_SHORT)
						.show();
				// On success the screen is closed through innerDestroy; on failure the form stays
				// as it is.
				innerDestroy();
			} else
			{
				Toast.makeText(AddOnLineClassActivity.this, "添加网络课堂失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
		// Request 32 is a camera shot and 33 is a gallery pick.
		case 32:
			if (RESULT_OK == resultCode)
			{
				// The camera path reads the photo details from the static CameraContants fields.
				picName = CameraContants.Phote_Name;
				picPath = CameraContants.IMAGE_URL;
				picTime = CameraContants.Photo_Time;
				// The image is compressed and rotated by the angle read from the file, so the
				// preview and the uploaded bytes use the same turned bitmap.
				Bitmap bit = ImageUtils.compressImage(picPath);
				int degree = ImageUtils.readPictureDegree(picPath);
				Bitmap newBit = ImageUtils.rotaingImageView(degree, bit);

				icon.setImageBitmap(newBit);
				ImageByte = ImageUtils.Bitmap2Bytes(newBit);
			}
			break;
		case 33:

			if (RESULT_OK == resultCode)
			{
				// A missing result intent is ignored and the previous photo stays.
				if (data == null)
				{

				} else
				{
					Uri image_uri = data.getData();
					String[] proj =
					{ MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE };
					Log.i("aa", "得到URI：" + image_uri);
					// Queries the picked URI for its file path column.
					Cursor cursor = managedQuery(image_uri, proj, null, null,
							null);
					if (cursor == null)
					{
						break;
					}
					int path_column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// With no row or a null path the case ends early and the earlier photo is
					// kept.
					if (!cursor.moveToFirst() || cursor.getString(path_column_index) == null)
					{
						break;
					}
					// Writes the gallery path into the static CameraContants.IMAGE_URL, the same
					// field the camera path reads.
					CameraContants.IMAGE_URL = cursor
							.getString(path_column_index);
					CameraContants.Phote_Name = mCameraHandler
							.getPhotoFileName();

					icon.setImageBitmap(ImageUtils
							.decodeFile(CameraContants.IMAGE_URL));

					picPath = CameraContants.IMAGE_URL;
					picName = CameraContants.Phote_Name;
					picTime = mCameraHandler.getPhotoFileTime();

					// Gallery bytes are compressed but not rotated, unlike the camera path.
					ImageByte = ImageUtils
							.Bitmap2Bytes(ImageUtils
									.compressImage(CameraContants.IMAGE_URL));
				}
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.add_onlineclass_submit:
			// Checks run in order and stop at the first failure; each failure only shows a toast
			// and sends nothing.
			if (TextUtils.isEmpty(title.getText().toString().trim()))
			{
				Toast.makeText(this, "请填写课堂名称!", Toast.LENGTH_SHORT).show(); 
			}else if (isCharge&&TextUtils.isEmpty(et_price.getText().toString().trim()))
			{
				Toast.makeText(this, "请填写价格!", Toast.LENGTH_SHORT).show(); 
			}else if (isVerification&&TextUtils.isEmpty(et_price.getText().toString().trim()))
			{
				Toast.makeText(this, "请填写密码!", Toast.LENGTH_SHORT).show(); 
			}else if (TextUtils.isEmpty(section)||TextUtils.isEmpty(subject))
			{
				Toast.makeText(this, "请选择学段!", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(subject)||TextUtils.isEmpty(subjectId))
			{
				Toast.makeText(this, "请选择学科!", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(gradeId))
			{
				Toast.makeText(this, "请选择年级!", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(typeName))
			{
				Toast.makeText(this, "请选择类型!", Toast.LENGTH_SHORT).show();
			}else if (!isSchCheck && !isAllCheck && !isClaCheck)
            {
                Toast.makeText(this, "请选择推送范围!", Toast.LENGTH_SHORT).show(); 
            }
			else
			{  
				if (!TextUtils.isEmpty(picName))
				{
					// picType is the text after the first dot. For example, "IMG_1.jpg" gives
					// "jpg", while "a.b.jpg" gives "b".
					String[] type = picName.split("\\.");
					picType = type[1];
				} 
				ClassroomInfo classroomInfo = new ClassroomInfo() ;
				classroomInfo.setClassName(title.getText().toString().trim());//课堂名称
				classroomInfo.setSubject(subject);
				classroomInfo.setGrade(gradeId);
				classroomInfo.setTeacherId(userId); 
				classroomInfo.setClassroomType(sectionId); 
				classroomInfo.setKetangleixing(typeName);
				classroomInfo.setIsPay(isPay); 
				classroomInfo.setClassDesc(content.getText().toString().trim());
				// The org id is sent only when the own-school box is ticked.
				if (isSchCheck)
                {
				    classroomInfo.setOrgIds(orgId);
                } 
				if (arrayList.size()!=0)
				{
					// For example, ["1", "3"] prints as "[1, 3]", loses its brackets and becomes
					// "1; 3", keeping the space after each separator.
					String pushRange1 = arrayList.toString().substring(1, arrayList.toString().length() - 1).replace(",", ";");
					classroomInfo.setExtentMark(pushRange1);
				}
				if (!pushClass.isEmpty())
				{
					// Class ids are joined the same way, e.g. ["12", "15"] becomes "12; 15".
					String rangeClass1 = pushClass.toString().substring(1, pushClass.toString().length() - 1).replace(",", ";");
					classroomInfo.setRealClassIds(rangeClass1);
				}
				if (isCharge)
				{
					double price;
					try
					{
						// A price that does not parse shows the price toast, and break skips the
						// upload.
						price = Double.parseDouble(et_price.getText().toString().trim());
					} catch (NumberFormatException e)
					{
						Toast.makeText(this, "请填写价格!", Toast.LENGTH_SHORT).show();
						break;
					}
					classroomInfo.setPrice(price); 
				}else if (isVerification)
				{
					classroomInfo.setClassroomPW(et_price.getText().toString().trim());
				}
				// Serialized here so that obj.getTable can read it as objJson.
				objJson = BeanToJson.toJson(classroomInfo);
				Log.i("aa", "发布添加网络课堂");
				setWaitMsg("正在发布网络课堂,请稍候...");
				// The wait dialog is shown before the upload starts.
				showDialog(DIALOG2_KEY);
				new MyAsyncTask(obj, "getTable", "handleTable")
						.execute(new String[0]);
			}
			break;
		default:
			break;
		}
	} 
	@Override
	protected void onDestroy()
	{ 
		super.onDestroy();
		// Drops the photo bytes when the screen is destroyed.
		if (ImageByte != null)
		{
			ImageByte = null;
		}
	}
	/**
	 * Returns 0 for null or empty text; text that is not an integer throws NumberFormatException.
	 */
	public int strToInt(String str)
	{
		int i = 0;
		if (!TextUtils.isEmpty(str))
		{
			i = Integer.parseInt(str);
		}
		return i;
	}

	/**
	 * Decimal text of i, e.g. 7 gives "7"; the lookups and the "0" subject check compare these
	 * strings.
	 */
	public String intToStr(int i)
	{
		return String.valueOf(i);
	} 
}
