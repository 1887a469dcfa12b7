/*
 * Collects the details of one resource upload (name, description, type, scope, textbook and
 * knowledge-point selections), reads the chosen file as Base64 and hands both to the repository
 * service through MyAsyncTask. initApp must run before binListener, because the listeners are
 * attached to the views it looks up. The file picker inherited from BaseFilePickerActivity reports
 * back through onFiledSelected (path) and getFileSize (size and type), and onActivityResult fills
 * the grade, version and subject ids. Submitting checks the name and the file, builds the JSON,
 * encodes the file, then passes obj with the method names getTable and handleTable to MyAsyncTask.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.ResourceInfo_Person;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.BeanToJson;
import com.jalrolix.timeep.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 资源上传Activity
 */
public class ResourceUploadActivity extends BaseFilePickerActivity {
	/**
	 * Scope and upload rows that initApp hides when the screen is opened with INIT_WLBK.
	 */
	private LinearLayout rylyt5,rylyt8,rylyt9;
	private TextView rynote7;
	/** 选择的文件路径 */
	private String urlPath = "";
	/** 标识初始化,是从万里百科界面进入还是从校本资源库入口进入 */
	public static final int INIT_WLBK=670,INIT_ALL=671;
	/**
	 * Extra key read in initApp to pick the layout; it is also sent to OnlineQueryActivity to
	 * choose that screen's mode.
	 */
	public static final String INIT_KEY = "INIT_CONFIG";
	/** 实体类ResourceInfo_Person相应的json串 */
	private String objJson;
	/**年级id*/
	private int gradeId;
	/**版本id*/
	private int versionId;
	/**学科id*/
	private int subjectId;
	private EditText zymcEdit,zyjjEdit; //资源名称;资源简介
	/** 类型id (1文档;2音频;3视频;4图片;5试题;6试卷;7动画)*/
	private int resourceTypeId = 1;
	/** 资源大小*/
	private String resourceSize;
	/**作用范围,多选,以分号相连*/
	private String extentMark;
	/**用户名*/
	private String userName;
	/** 文件流  */
	private String fileStream;
	/**
	 * Parsed by strToInt from the stored user's id string, so it is 0 when that string is empty.
	 */
	private int userId;
	private MyApplication myapp;
	/**资源类型*/
	private RadioGroup zylxRadioGroup;
	private TextView zcgsTxt,jczjTxt,zsdTxt;
	private CheckBox qwzyCheckBox,xxzyCheckBox,grzyCheckBox;
	private Button sczyBtn,tjBtn;
	/**
	 * Scope codes as strings; "3" is added here and never removed, while "1" and "2" follow the
	 * two enabled checkboxes.
	 */
	private ArrayList<String> arrayList;
	private String resourceName,memo;
	/**文件类型*/
	private String file_type;

	/**
	 * Request codes that tell the two OnlineQueryActivity launches apart in onActivityResult.
	 */
	final int JCTX_CODE = 668,ZCD_CODE=669;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_upload);

		initApp();
		binListener();
	}

	private void initApp() {
		zylxRadioGroup = (RadioGroup) findViewById(R.id.zylxRadioGroup);
		zcgsTxt = (TextView) findViewById(R.id.zcgsTxt);
		jczjTxt = (TextView) findViewById(R.id.jczjTxt);
		zsdTxt = (TextView) findViewById(R.id.zsdTxt);

		sczyBtn = (Button) findViewById(R.id.sczyBtn);
		tjBtn = (Button) findViewById(R.id.tjBtn);
		zymcEdit = (EditText) findViewById(R.id.zymcEdit);
		zyjjEdit = (EditText) findViewById(R.id.zyjjEdit);

		qwzyCheckBox = (CheckBox) findViewById(R.id.qwzyCheckBox);
		xxzyCheckBox = (CheckBox) findViewById(R.id.xxzyCheckBox);
		grzyCheckBox = (CheckBox) findViewById(R.id.grzyCheckBox);

		// temStr starts as the document format list, matching the default resourceTypeId of 1.
		zcgsTxt.setText(temStr); //先显示默认
		arrayList = new ArrayList<String>();
		arrayList.add("3");
		// Personal scope is checked and disabled, so code "3" is always part of the scope.
		grzyCheckBox.setChecked(true);
		grzyCheckBox.setEnabled(false);

		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		// A non-numeric user id makes Integer.parseInt throw a NumberFormatException here.
		userId = strToInt(userInfo.getUserId());
		userName = userInfo.getUserName().trim();
		//标识只有从万里百科选择按钮进入时才会屏蔽上传资源和作用范围
		rylyt5=(LinearLayout) findViewById(R.id.rylyt5);
		rylyt8=(LinearLayout) findViewById(R.id.rylyt8);
		rylyt9=(LinearLayout) findViewById(R.id.rylyt9);
		rynote7=(TextView) findViewById(R.id.rynote7);
		// A missing extra defaults to INIT_ALL, so only an explicit INIT_WLBK hides the rows.
		// INVISIBLE keeps rylyt5's space in the layout, while GONE collapses the other views.
		if (getIntent().getIntExtra(INIT_KEY, INIT_ALL)==INIT_WLBK) {
			rylyt5.setVisibility(View.INVISIBLE);
			rylyt8.setVisibility(View.GONE);
			rylyt9.setVisibility(View.GONE);
			rynote7.setVisibility(View.GONE);
		}
	}

	private void binListener() {
		zylxRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The hint is rebuilt from scratch on every change; picking ypRb, for
						// example, gives "  *.mp3" from row 1 of zcgsStr.
						temStr="";
						switch (checkedId) {
						case R.id.wdRb: //默认为文档
							for (int i = 0; i < zcgsStr[0].length; i++) {
								temStr+="  *"+zcgsStr[0][i];
							}
							// resourceTypeId starts at 1, matching the default hint of document
							// formats.
							resourceTypeId=1;
							break;

						case R.id.ypRb:
							for (int i = 0; i < zcgsStr[1].length; i++) {
								temStr+="  *"+zcgsStr[1][i];
							}
							resourceTypeId=2;
							break;

						case R.id.spRb:
							for (int i = 0; i < zcgsStr[2].length; i++) {
								temStr+="  *"+zcgsStr[2][i];
							}
							resourceTypeId=3;
							break;

						case R.id.tpRb:
							for (int i = 0; i < zcgsStr[3].length; i++) {
								temStr+="  *"+zcgsStr[3][i];
							}
							resourceTypeId=4;
							break;

						case R.id.stRb:
							for (int i = 0; i < zcgsStr[4].length; i++) {
								temStr+="  *"+zcgsStr[4][i];
							}
							resourceTypeId=5;
							break;

						case R.id.sjRb:
							for (int i = 0; i < zcgsStr[5].length; i++) {
								temStr+="  *"+zcgsStr[5][i];
							}
							resourceTypeId=6;
							break;

						case R.id.dhRb:
							for (int i = 0; i < zcgsStr[6].length; i++) {
								temStr+="  *"+zcgsStr[6][i];
							}
							resourceTypeId=7;
							break;
						}
						zcgsTxt.setText(temStr);
					}
				});

		qwzyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					arrayList.add("1");
				} else if (arrayList.contains("1")) {
					// remove(Object) drops the first matching string, not an index.
					arrayList.remove("1");
				}
			}
		});
		xxzyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					arrayList.add("2");
				} else if (arrayList.contains("2")) {
					arrayList.remove("2");
				}
			}
		});

		sczyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFilePicker();
			}
		});

		jczjTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(ResourceUploadActivity.this, OnlineQueryActivity.class);
				intent.putExtra(INIT_KEY, OnlineQueryActivity.INIT_JCTX);
				startActivityForResult(intent, JCTX_CODE);
			}
		});

		zsdTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(ResourceUploadActivity.this, OnlineQueryActivity.class);
				intent.putExtra(INIT_KEY, OnlineQueryActivity.INIT_ZSD);
				startActivityForResult(intent, ZCD_CODE);
			}
		});

		tjBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or whitespace-only name stops submission before the file check is
				// reached.
				if ((zymcEdit.getText().toString().trim().equals(""))
						&& TextUtils.isEmpty(zymcEdit.getText().toString().trim())) {
					Toast.makeText(ResourceUploadActivity.this, "请填写资源名称!",Toast.LENGTH_SHORT).show();
					return;
				}else if(TextUtils.isEmpty(urlPath)){
					Toast.makeText(ResourceUploadActivity.this, "请选择要上传的文件!", Toast.LENGTH_SHORT).show();
					return;
				} else {
					resourceName = zymcEdit.getText().toString().trim();
					memo = zyjjEdit.getText().toString().trim();
					//资源上传实体类
					ResourceInfo_Person info_Person=new ResourceInfo_Person();
					info_Person.setResourceName(resourceName);
					info_Person.setMemo(memo);
					info_Person.setResourceTypeId(resourceTypeId);
					info_Person.setResourceSize(resourceSize);
					info_Person.setUserId(userId);
					info_Person.setGradeId(gradeId); //年级
					info_Person.setVersionId(versionId);
					info_Person.setSubjectId(subjectId); //科目
					//获取适用范围,多选,以分号相连
					if (!arrayList.isEmpty()) {
						// Because "3" stays in the list, this branch always runs. Example:
						// ["3","1","2"] prints as "[3, 1, 2]", the brackets are cut to "3, 1, 2",
						// and the commas become semicolons, giving "3; 1; 2" with the spaces kept.
						String pushRange1 = arrayList.toString().substring(1,arrayList.toString().length() - 1).replace(",", ";");
						extentMark = pushRange1;
						info_Person.setExtentMark(extentMark);
					}
					objJson = BeanToJson.toJson(info_Person);
					Log.i("aa", "本地添加资源objJson="+objJson);
					// If encoding throws, the upload does not start.
					try {
						// The whole file is read and encoded on the UI thread before the task
						// starts; getTable later sends the result from fileStream.
						fileStream = encodeBase64File(urlPath);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ResourceUploadActivity.this, "读取文件失败!", Toast.LENGTH_SHORT).show();
						return;
					}
					setWaitMsg("正在上传资源,请稍候...");
					showDialog(DIALOG2_KEY);
					new MyAsyncTask(obj, "getTable","handleTable").execute(new String[0]);
				}
			}
		});
	}

	/**
	 * 让子类自己实现选择文件之前要干的事情
	 */
	void beforeStartFilePicker() {
	}

	/**
	 * 子类获取选择的文件
	 * @param path文件的绝对路径
	 */
	void onFiledSelected(String path) {
		// A non-empty urlPath passes the submit check, and the button shows the chosen path.
		urlPath = path;
		sczyBtn.setText(path);
	}

	/**获取文件大小 */
	void getFileSize(String str,String file_type,String file_name){
		// Stored as given and sent with the upload; both stay null if this is never called.
		resourceSize=str;
		this.file_type=file_type;
		System.out.println("resourceSize>>>>>>"+resourceSize);
		System.out.println("file_type>>>>>>"+file_type);
	}

	/**更改控件显示内容 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_SUCCEED from the two picker screens is handled. Other results leave the
		// ids and labels unchanged.
		if ((requestCode == JCTX_CODE||requestCode == ZCD_CODE) && resultCode == OnlineQueryActivity.RESULT_SUCCEED) {
			// The "type" value is read and discarded.
			data.getIntExtra("type", 0);
			// A missing leafId becomes 0.
			int knoledge_leafId =data.getIntExtra("leafId", 0);
			String knoledge_path=data.getStringExtra("path");
			switch (requestCode) {
			case JCTX_CODE:
				// Only the textbook selection sets the subject, grade and version ids; a
				// knowledge-point result updates just its label and zsdLeafId.
				subjectId = strToInt(data.getStringExtra("resultSubjectId"));
				gradeId = strToInt(data.getStringExtra("resultGradeId"));
				versionId = strToInt(data.getStringExtra("resultVersionId"));
				jczjTxt.setText(StringUtil.removeNull(knoledge_path));
				jctxLeafId = knoledge_leafId;
				break;
			case ZCD_CODE:
				zsdTxt.setText(StringUtil.removeNull(knoledge_path));
				zsdLeafId =  knoledge_leafId;
				break;
			}
		}
	}

	/**
	 * Null or empty input gives 0; non-numeric text throws NumberFormatException.
	 */
	public int strToInt(String str){
		int result=0;
		if (!TextUtils.isEmpty(str)) {
			result=Integer.parseInt(str);
		}
		return result;
	}

	public String intToStr(int tmep){
		return String.valueOf(tmep);
	}

	/**
	 * 将文件内容编码为Base64字符串
	 * @param path
	 * @return
	 */
	public static String encodeBase64File(String path) throws Exception {
		File file = new File(path);
		FileInputStream inputFile = new FileInputStream(file);
		// The buffer is sized from the file length cast to int and filled by a single read call
		// before the stream is closed.
		byte[] buffer = new byte[(int) file.length()];
		inputFile.read(buffer);
		inputFile.close();
		// Base64.DEFAULT wraps the output with line breaks.
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}

	/**
	 * Leaf ids from the last successful textbook and knowledge-point selections; each is 0 until
	 * its screen returns RESULT_SUCCEED.
	 */
	private int jctxLeafId = 0,zsdLeafId=0;

	/**用于显示要上传的资源支持的格式 */
	private String temStr="*.doc  *.docx  *.ppt  *.pptx  *.pdf";
	/**包括资源的类型:文档,音频,视频,图片,试题,试卷和动画*/
	private String[][] zcgsStr={{".doc",".docx",".ppt",".pptx",".pdf"},{".mp3"},{".wmv",".mp4",".flv"},{".jpg",".jpeg",".gif",".png",".bmp"},{".doc",".docx"},
			{".doc",".docx",".pdf"},{".swf"}};

	private Object obj = new Object() {
		// As a field of obj, success keeps its value between calls, so an empty response returns
		// the previous result (false on the first call).
		boolean success = false;

		public Boolean getTable(String url) {
			// Sends the JSON, user name, Base64 content and file type in one call.
			String resultstr = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().addPersonResource(objJson,userName,
						fileStream,file_type));
			Log.i("aa", "添加校园活动json=" + resultstr);
			if (!TextUtils.isEmpty(resultstr)) {
				// The response is split on "###". For "1###ok" the first part is "1", so success
				// is true; "0###x" or an empty first part gives false.
				String[] strAgrs = resultstr.split("###");
				String str = strAgrs[0]; //判断是否添加成功
				String msg = strAgrs.length > 1 ? strAgrs[1] : "";
				if (str.trim().equals("0")|| str.trim().equals("")) {
					success = false;
				} else {
					success = true;
				}
			}
			return success;
		}

		public void handleTable(String table) {
			boolean isSuccess = (Boolean) p_result;
			if (isSuccess) {
				Toast.makeText(ResourceUploadActivity.this, "添加资源成功",Toast.LENGTH_SHORT).show();
				innerDestroy();
			} else {
				Toast.makeText(ResourceUploadActivity.this, "添加资源失败",Toast.LENGTH_SHORT).show();
			}
		}
	};

}
