/*
 * Lets the user walk a knowledge tree read from QuestionDbManager and confirm a point, then hands
 * a token map to the caller's listener. The constructor loads the root rows and builds the list
 * view in createDialogView, then wraps that view in a separate AlertDialog, mDialog, which is the
 * one shown and dismissed. Tapping a row that has children pushes it onto mKnowledgePath and
 * reloads questions for the deeper level, and tapping the path text pops one level. A leaf tap and
 * the confirm button both go through uploadQuestionVideo, which checks the path depth before
 * calling the listener.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.database.QuestionDbManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class QuestionDialog extends AlertDialog {
	public ProgressDialog mProgressDialog;
    Context mContext = null;
    private View mDialogView = null;
    private AlertDialog mDialog = null;
    
    boolean bImportedFileInfo = false;
    
    public interface OnQuestionFinishedListener {
        public void onQuestionFinishedListener();
        public void setMap(Map<String,String> map);
    }
    private OnQuestionFinishedListener mListener;
    ImageView listSwtich;
    private ListView mListView;
    private QuestionAdapter mAdapter;
    String mCurrentPath;
    private List<Map<String,String>> questions;
    
    /**
     * This is the stack of chosen ancestors, each a map with Id and Title. Entry 0 is the
     * top-level category, and its Id is also passed when loading level two or deeper.
     */
    List<Map<String, String>> mKnowledgePath = new LinkedList<Map<String, String>>();
    private TextView mKnowledgePathTxt;
    
    public QuestionDialog(Context context, int width, int height, 
            OnQuestionFinishedListener listener) {
        super(context);
        
        mContext = context;
        // mHeight must be set before createDialogView runs, because that method reads it to size
        // the root view.
        mHeight = height;
        mListener = listener;

        createDialogView(context);
        if (mDialogView == null) {
        } else {
            mDialog = new AlertDialog.Builder(context).setTitle(R.string.question_upload_title)
                    .setView(mDialogView).setCancelable(true)
                    .setPositiveButton(R.string.confirm, null)
                    .setNegativeButton(R.string.cancel,  null)
                    .setOnCancelListener(new OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create();


            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // A dim amount of 0 with FLAG_DIM_BEHIND leaves the content behind undimmed. Touches
            // outside do not close the dialog, but back cancels it.
            lp.dimAmount = 0;
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDialog.setCanceledOnTouchOutside(false);
            // show() must come before getButton, which returns null until the dialog's buttons
            // exist.
            mDialog.show();

            // replace the default handler so the dialog stays open when no knowledge point is chosen
            Button posBtn = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            posBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					uploadQuestionVideo(false);
				}
			});
        }
    }

	private void uploadQuestionVideo(boolean isClickItem) {
		// A depth of two or more always passes, and a depth of one passes only for a leaf tap.
		// With one category chosen, tapping a leaf inside it proceeds but pressing confirm shows
		// the toast; with nothing chosen, both show the toast.
		if (mKnowledgePath.size() > 1 || (isClickItem && mKnowledgePath.size() == 1))  {
			Map<String,String> map = new HashMap<String, String>();
			// The cast chain requires mContext to be an Activity whose application is a
			// MyApplication; otherwise a ClassCastException is thrown.
			map.put("token", ((MyApplication) ((Activity) mContext)
					.getApplication()).getUserToken(true));
			// setMap runs before onQuestionFinishedListener, so the listener already has the token
			// when it is told to finish; after that mDialog is dismissed.
			mListener.setMap(map);
			mListener.onQuestionFinishedListener();
			mDialog.dismiss();
		} else {
			Toast.makeText(mContext, R.string.toast_no_knowledge
					, Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void createDialogView(Context context) {
		QuestionDbManager dbManager = new QuestionDbManager(mContext);
        dbManager.openDatabase();
        // Rows are maps read by key: Id, Title, and HasChild, where "T" in any letter case marks a
        // row that has children.
        questions = dbManager.getMainBank();
        dbManager.closeDatebase();
	    
	    mDialogView = LayoutInflater.from(context).inflate(R.layout.telvizo_import_dialog, 
				null);
		
		// These settings go to this dialog's own window; the dialog that is actually shown is
		// mDialog.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCanceledOnTouchOutside(true);
		
        mListView = (ListView)mDialogView.findViewById(R.id.listview);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                mListViewNext(position);
            }
        });
        mAdapter = new QuestionAdapter(getContext(), R.layout.telvizo_import_list_item);
        mListView.setAdapter(mAdapter);
        // A height of 0 or less keeps the layout's size. Otherwise the list's params object gets
        // two thirds of the height and is then set on the root view, so 900 gives 600.
        if (mHeight > 0) {
            View root = mDialogView.findViewById(R.id.root);
            ViewGroup.LayoutParams listlp = mListView.getLayoutParams();
            listlp.height = mHeight * 2 / 3;
            root.setLayoutParams(listlp);
        }
        mKnowledgePathTxt = (TextView) mDialogView.findViewById(R.id.path);
        
        mKnowledgePathTxt.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mListViewPre();
            }
        });
	}
	
	private void mListViewNext(int position) {
        // Only rows with children drill down; a leaf goes straight to uploadQuestionVideo with
        // isClickItem set to true.
        if ("T".equalsIgnoreCase(questions.get(position).get("HasChild"))) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("Id", questions.get(position).get("Id"));
            map.put("Title", questions.get(position).get("Title"));
            mKnowledgePath.add(map);
            
            String id = questions.get(position).get("Id");
            questions.clear(); // 成除原有列表
            QuestionDbManager dbManager = new QuestionDbManager(mContext);
            dbManager.openDatabase();
            // The new depth picks the query: depth one loads by the tapped category's Id, and
            // deeper levels load by the tapped Id plus the root category Id from entry 0.
            if (mKnowledgePath.size() == 1) {
                questions = dbManager.getKnowledgeByCate(id);
            } else if (mKnowledgePath.size() >= 2) {
                questions = dbManager.getKnowledge(id,
                        mKnowledgePath.get(0).get("Id"));
            }
            
            // The adapter reads questions directly, so notifying it of the change shows the new level. The
            // selection goes back to the top.
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(0);
            dbManager.closeDatebase();
            reWriteTxt();
		} else {
			uploadQuestionVideo(true);
		}

	}
	
	private void mListViewPre() {
		// At depth 0, tapping the path text does nothing.
		if (mKnowledgePath.size() > 0) {
		    mKnowledgePath.remove(mKnowledgePath.size()-1);
		    // 当删除list后为0时，回到知识树根目录
		    if (mKnowledgePath.size() == 0) {
		        reWriteTxt();
		        // 获取知识树根目录信息
		        QuestionDbManager dbManager = new QuestionDbManager(mContext);
		        dbManager.openDatabase();
		        questions = dbManager.getMainBank();
		        dbManager.closeDatebase();
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
		    } else {
	            // The level at the new end of the path is reloaded with the same depth rule. For
	            // example, A > B > C becomes A > B and loads getKnowledge with B's Id and A's Id.
	            String id = mKnowledgePath.get(mKnowledgePath.size()-1).get("Id");
	            questions.clear(); //成除原有列表
	            QuestionDbManager dbManager = new QuestionDbManager(mContext);
	            dbManager.openDatabase();
	            if (mKnowledgePath.size() == 1) {
	                questions = dbManager.getKnowledgeByCate(id);
	            } else if (mKnowledgePath.size() >= 2) {
	                questions = dbManager.getKnowledge(id,
	                        mKnowledgePath.get(0).get("Id"));
	            }	            
	            mAdapter.notifyDataSetChanged();
	            mListView.setSelection(0);
	            dbManager.closeDatebase();
	            reWriteTxt();
		    }
		}
	}
	
	private void reWriteTxt() {
	    // Each title is followed by " > ", so a path of Math and Algebra shows "Math > Algebra > "
	    // and an empty path shows nothing.
	    StringBuffer buffer = new StringBuffer();
	    for (int i = 0; i < mKnowledgePath.size(); i ++) {
	        buffer.append(mKnowledgePath.get(i).get("Title") + " > ");
	    }
	    mKnowledgePathTxt.setText(buffer.toString());
	}
	    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * This is the height passed to the constructor; createDialogView reads it.
	 */
	private int mHeight;

	class QuestionAdapter extends BaseAdapter {

		private Context mContext;
		int layout;

		public QuestionAdapter(Context c, int layout) {
			mContext = c;
			this.layout = layout;
		}

		public int getCount() {
			// When questions is null, the list has zero rows instead of throwing.
			if (questions == null) {
				return 0;
			}
			return questions.size();
		}

		public Object getItem(int position) {
			if (questions == null) {
				return null;
			}
			return questions.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView;
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				itemView = mInflater.inflate(layout, null);
			} else {
				itemView = convertView;
			}
			ImageView iv = (ImageView) itemView.findViewById(R.id.fileIcon);
			TextView title = (TextView) itemView.findViewById(R.id.fileName);

			if (questions != null){
				String knowledge = questions.get(position).get("Title");
				if ("T".equalsIgnoreCase(questions.get(position).get("HasChild"))) {
					iv.setImageResource(R.drawable.telvizo_has_child);
				} else {
					// Leaf rows clear the image explicitly, because a recycled view may still show
					// the has-child icon from an earlier row.
					iv.setImageBitmap(null);
				}
				title.setText(knowledge);
			}
			return itemView;
		}
		
	}
}
