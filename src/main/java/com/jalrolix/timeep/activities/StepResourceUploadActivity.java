/*
 * Lets the user pick a local file, give it a name, a resource type and a push range, optionally
 * tag it with a textbook chapter and a knowledge point chosen in OnlineQueryActivity, and then
 * upload it. onCreate binds the views and reads the user in initApp, then wires the handlers in
 * binListener. The file picker callbacks fill urlPath, resourceSize, file_type and strName. The
 * submit button validates, builds a ResourceInfo_Person as JSON and Base64-encodes the file, then
 * starts MyAsyncTask with obj. obj's getTable calls addPersonResource; handleTable returns
 * "1_"+resourceId and the file name with code 889 and closes the screen.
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

public class StepResourceUploadActivity extends BaseFilePickerActivity{

	/**
	 * Intent extra key whose int value picks the entry mode; a missing extra means INIT_ALL.
	 */
	public static final String INIT_KEY = "INIT_CONFIG";
	/**
	 * 隐藏资源描述、学科学段、资源用途等控件的入口模式
	 */
	public static final int INIT_WLBK = 670;
	public static final int INIT_ALL = 671;
	/**
	 * Request codes for the two OnlineQueryActivity launches, matched again in onActivityResult.
	 */
	final int JCTX_CODE = 668;
	final int ZCD_CODE = 669;
	private RadioGroup zylxRadioGroup;
	private TextView zcgsTxt;
	private TextView jczjTxt;
	private TextView zsdTxt;
	private Button sczyBtn;
	private Button tjBtn;
	private EditText zymcEdit;
	private EditText zyjjEdit;
	private MyApplication myapp;
	private int userId;
	private String userName;
	private String resourceName;
	private String memo;
	/**
	 * Defaults to 1 to match the document radio button and the initial temStr, so submitting
	 * without touching the radio group still sends a consistent type.
	 */
	private int resourceTypeId = 1;
	private String resourceSize;
	private int subjectId;
	private int gradeId;
	private int versionId;
	private String extentMark;
	/**
	 * Push-range codes as strings: "3" is always present, "1" and "2" follow qwzyCheckBox and
	 * xxzyCheckBox; joined into extentMark on submit.
	 */
	private ArrayList<String> arrayList;
	private String urlPath;
	private String objJson;
	private String fileStream;
	private CheckBox qwzyCheckBox;
	private CheckBox xxzyCheckBox;
	private CheckBox grzyCheckBox;
	private LinearLayout rylyt5;
	private LinearLayout rylyt8;
	private LinearLayout rylyt9;
	private TextView rynote7;

	private int jctxLeafId = 0;
	private int zsdLeafId = 0;
	private String temStr = "*.doc  *.docx  *.ppt  *.pptx  *.pdf";
	/**
	 * Row i lists the allowed extensions for resourceTypeId i+1, e.g. row 3 holds the image
	 * formats for type 4.
	 */
	private String[][] zcgsStr = {{".doc",".docx",".ppt",".pptx",".pdf"},
								  {".mp3"},
								  {".wmv",".mp4",".flv"},
								  {".jpg",".jpeg",".gif",".png",".bmp"},
								  {".doc",".docx"},
								  {".doc",".docx",".pdf"},
								  {".swf"}
								  };
	private String file_type;//根据上传的资源获取的文件后缀,也就是资源类型
	private String resourceId;
	final int STEP_LOCAL_UPLOAD_SUCCESS = 889;
	private String strName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step_resource_upload);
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
		zcgsTxt.setText(temStr);
		//设置推送范围默认推送给个人空间，不可点击
		arrayList = new ArrayList<String>();
		arrayList.add("3");
		grzyCheckBox.setChecked(true);
		grzyCheckBox.setEnabled(false);
		
		myapp = (MyApplication) getApplication();
		PhoneUserInfo userInfo = myapp.getUser_2();
		// strToInt turns a null or empty id into 0.
		userId = strToInt(userInfo.getUserId());
		userName = userInfo.getUserName().trim();
		
		//把有关学科 学段 资源用途 资源描述四项控件隐藏
		
		rylyt5 = (LinearLayout) findViewById(R.id.rylyt5);//资源描述
		rylyt8 = (LinearLayout) findViewById(R.id.rylyt8);//学科 学段
		rylyt9 = (LinearLayout) findViewById(R.id.rylyt9);//资源用途
		rynote7 = (TextView) findViewById(R.id.rynote7);//温馨提示
		// In INIT_WLBK mode rylyt5 becomes INVISIBLE and keeps its space, while the other sections
		// become GONE and collapse.
		if(getIntent().getIntExtra(INIT_KEY, INIT_ALL) == INIT_WLBK){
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
				// Rebuilds the format hint from the chosen row, e.g. tpRb gives "  *.jpg  *.jpeg
				// *.gif  *.png  *.bmp" and resourceTypeId 4; an unknown id leaves the type
				// unchanged but blanks the hint.
				temStr="";
				switch (checkedId) {
				case R.id.wdRb:
					for(int i=0;i<zcgsStr[0].length;i++){
						temStr=temStr+"  *"+zcgsStr[0][i];
					}
					resourceTypeId = 1;
					break;
				case R.id.ypRb:
					for(int i=0;i<zcgsStr[1].length;i++){
						temStr=temStr+"  *"+zcgsStr[1][i];
					}
					resourceTypeId = 2;
					break;
				case R.id.spRb:
					for(int i=0;i<zcgsStr[2].length;i++){
						temStr=temStr+"  *"+zcgsStr[2][i];
					}
					resourceTypeId = 3;
					break;
				case R.id.tpRb:
					for(int i=0;i<zcgsStr[3].length;i++){
						temStr=temStr+"  *"+zcgsStr[3][i];
					}
					resourceTypeId = 4;
					break;
				case R.id.stRb:
					for(int i=0;i<zcgsStr[4].length;i++){
						temStr=temStr+"  *"+zcgsStr[4][i];
					}
					resourceTypeId = 5;
					break;
				case R.id.sjRb:
					for(int i=0;i<zcgsStr[5].length;i++){
						temStr=temStr+"  *"+zcgsStr[5][i];
					}
					resourceTypeId = 6;
					break;
				case R.id.dhRb:
					for(int i=0;i<zcgsStr[6].length;i++){
						temStr=temStr+"  *"+zcgsStr[6][i];
					}
					resourceTypeId = 7;
					break;
				default:
					break;
				}
				zcgsTxt.setText(temStr);
			}
		});
		qwzyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
                    // Checking again after the value is already present would add a duplicate;
                    // remove only drops the first occurrence.
                    arrayList.add("1");
                }else {
                    if (arrayList.contains("1")){
                        arrayList.remove("1");
                    }
                }
			}
		});
		xxzyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
                    arrayList.add("2");
                }else {
                    if (arrayList.contains("2")){
                        arrayList.remove("2");
                    }
                }
			}
		});
		
		// The picker reports back through onFiledSelected and getFileSize, which supply urlPath
		// and the size, type and name sent on submit.
		sczyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startFilePicker();
			}
		});
		jczjTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OnlineQueryActivity opens in textbook mode; its result fills subjectId, gradeId
				// and versionId.
				Intent intent = new Intent(StepResourceUploadActivity.this,
						OnlineQueryActivity.class);
				intent.putExtra("INIT_CONFIG", OnlineQueryActivity.INIT_JCTX);
				startActivityForResult(intent, JCTX_CODE);
			}
		});
		zsdTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StepResourceUploadActivity.this,
						OnlineQueryActivity.class);
				intent.putExtra("INIT_CONFIG", OnlineQueryActivity.INIT_ZSD);
				startActivityForResult(intent, ZCD_CODE);
			}
		});

		tjBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name must be non-blank after trimming, and a file must have been picked,
				// before anything is built or sent.
				if (zymcEdit.getText().toString().trim().equals("")
						&& TextUtils.isEmpty(zymcEdit.getText().toString()
								.trim())) {
					Toast.makeText(StepResourceUploadActivity.this,
							"请填写资源名称!", Toast.LENGTH_SHORT).show();
				} else if (urlPath == null
						|| urlPath.trim().equals("")) {
					Toast.makeText(StepResourceUploadActivity.this,
							"请选择要上传的文件!", Toast.LENGTH_SHORT).show();
				} else {
					resourceName = zymcEdit.getText().toString().trim();
					memo = zyjjEdit.getText().toString().trim();
					ResourceInfo_Person info_Person = new ResourceInfo_Person();
					info_Person.setResourceName(resourceName);
					info_Person.setMemo(memo);
					info_Person.setResourceTypeId(resourceTypeId);
					info_Person.setResourceSize(resourceSize);
					info_Person.setUserId(userId);

					// These stay 0 unless a textbook chapter was chosen through jczjTxt.
					info_Person.setGradeId(gradeId); 
					info_Person.setVersionId(versionId);
					info_Person.setSubjectId(subjectId);
					
					
					if(!arrayList.isEmpty()) {
						// Strips the brackets from the list's toString and swaps commas for
						// semicolons, e.g. ["3", "1", "2"] gives "[3, 1, 2]", then "3; 1; 2", with
						// the spaces kept.
						String pushRange1 = arrayList.toString().substring(1,arrayList.toString().length() - 1).replace(",", ";");
                        extentMark = pushRange1;
                        info_Person.setExtentMark(extentMark);
					}
					
					objJson = BeanToJson.toJson(info_Person);
					Log.i("aa", "本地添加资源objJson=" + objJson);
					// If reading fails, the upload does not start.
					try {
						fileStream = encodeBase64File(urlPath);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(StepResourceUploadActivity.this,
								"文件读取失败!", Toast.LENGTH_SHORT).show();
						return;
					}
					System.out.println("文件溜fileStream>>>>>>"+fileStream);
					setWaitMsg("正在发布活动,请稍候...");
					showDialog(DIALOG2_KEY);
					// getTable and handleTable are passed by name as strings, so renaming either
					// method must be matched here.
					new MyAsyncTask(obj, "getTable", "handleTable").execute();
				}
			}
		});

	}
	
	/**
	 * Reads the whole file into a buffer sized from file.length() and encodes it with
	 * Base64.DEFAULT, which wraps lines. Any I/O error propagates to the submit handler.
	 */
	public static String encodeBase64File(String path) throws Exception {
		File  file = new File(path);
		FileInputStream inputFile = new FileInputStream(file);
		byte[] buffer = new byte[(int)file.length()];
		inputFile.read(buffer);
		inputFile.close();
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}
	
	private Object obj = new Object(){
		boolean added=false;
		// Expects the reply as id###tips. An id of "0" or blank means failure. An empty reply
		// leaves added at its previous value, which is false on the first call.
		public Boolean getTable(String str) {
			String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().addPersonResource(objJson,userName,fileStream,file_type));
			Log.i("aa","添加校园活动json="+json);
			if(!TextUtils.isEmpty(json)){
				String[] jsons = json.split("###");
				resourceId = jsons[0];
				String resultTips = jsons[1];
				if(resourceId.trim().equals("0") ||resourceId.trim().equals("")){
					added =false;
				}else{
					added =true;
				}
			}
			return added;
		}
		public void handleTable(String str) {
			// p_result holds the Boolean returned by getTable.
			boolean result = (Boolean)p_result;
			if(result){
				Toast.makeText(StepResourceUploadActivity.this, "添加资源成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// The flag 1 is joined to the server id, e.g. id 57 gives "1_57". The caller
				// receives it with the picked file name under result code 889, not RESULT_OK.
				String resourceFlag_resourceIds="1_"+resourceId;
				System.out.println("本地上传resourceFlag_resourceIds>>>"+resourceFlag_resourceIds);
				intent.putExtra("resourceFlag_resourceIds", resourceFlag_resourceIds);
				intent.putExtra("name",strName);
				setResult(STEP_LOCAL_UPLOAD_SUCCESS, intent);
				finish();
			}else{
				Toast.makeText(StepResourceUploadActivity.this, "添加资源失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	void beforeStartFilePicker() {
		
	}

	@Override
	void onFiledSelected(String path) {
		// The selected path is shown on the upload button and checked on submit.
		urlPath = path;
		sczyBtn.setText(path);
	}

	@Override
	void getFileSize(String size, String fileType,String name) {
		// file_type is sent to the server with the file, and strName is handed back to the caller
		// on success.
		resourceSize = size;
		file_type = fileType;
		strName = name;
		System.out.println("resourceSize>>>>>>"+resourceSize);
		System.out.println("file_type>>>>>>"+file_type);
		System.out.println("strName>>>>>>"+strName);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int type = 0;
		int knoledge_leafId;
		String knoledge_path;
		// Only RESULT_SUCCEED from the two query screens is handled. In that case, data is read
		// without a null check.
		if ((requestCode == JCTX_CODE || requestCode == ZCD_CODE)
				&& resultCode == OnlineQueryActivity.RESULT_SUCCEED) {
			type = data.getIntExtra("type", 0);
			knoledge_leafId = data.getIntExtra("leafId", 0);
			knoledge_path = data.getStringExtra("path");

			switch (requestCode) {
			case JCTX_CODE:
				// Only textbook mode supplies subject, grade and version. The strings are parsed
				// by strToInt, so an absent extra becomes 0.
				subjectId = strToInt(data
						.getStringExtra("resultSubjectId"));
				gradeId = strToInt(data
						.getStringExtra("resultGradeId"));
				versionId = strToInt(data
						.getStringExtra("resultVersionId"));
				jczjTxt.setText(StringUtil.removeNull(knoledge_path));
				jctxLeafId = knoledge_leafId;
				break;
			case ZCD_CODE:
				zsdTxt.setText(StringUtil.removeNull(knoledge_path));
				zsdLeafId = knoledge_leafId;
				break;
			}
		}
	}

	/**
	 * Returns 0 for null or empty text. Other non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int strToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str);
		}
		return i;
	}

	public String intToStr(int i) {
		return String.valueOf(i);
	}
}
