/*
 * Dialog that lets the user pick which configured modules are flagged; it reads the module list
 * from the config database through ModuleDao when the dialog is created. Tapping a row flips its
 * checkbox and writes 1 or 0 into that module's leftable value in memory. OK writes every row's
 * value back to the database, dismisses and calls the listener's refreshPriorityUI, while Cancel
 * only dismisses and leaves the database untouched. setConfigDB and setListener have to be called
 * before the dialog is first shown, since onCreate and the OK handler read them.
 */
package com.jalrolix.timeep.custom;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.LeftDialogListAdapter;
import com.jalrolix.timeep.bean.LeftMenuModule;
import com.jalrolix.timeep.custom.view.LeftDialogViewHolder;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.service.RepositoryService;

import java.util.List;

public class LeftMenuDialog extends Dialog{
	ListView leftmenudialog_listview ;
	private Button dialog_button_cancel ;
	private Button dialog_button_ok ;

	LeftDialogListAdapter leftDialogListAdapter ;
	List<LeftMenuModule> list ;
	SQLiteDatabase configDB;
	ModuleDao moduleDao ;
	
	LeftDialogViewHolder holder  = null ;

	public LeftMenuDialog(Context context, int theme) {
		super(context, theme);
	}

	public LeftMenuDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmenudialog) ;

		leftmenudialog_listview = (ListView)findViewById(R.id.leftmenudialog_listview) ;
		dialog_button_cancel = (Button)findViewById(R.id.dialog_button_cancel) ;
		dialog_button_ok = (Button)findViewById(R.id.dialog_button_ok) ;

		moduleDao = RepositoryService.getModuleDao() ;

		list=moduleDao.getConfigModule(configDB) ;
		leftDialogListAdapter = new LeftDialogListAdapter(getContext(), list) ;
		leftmenudialog_listview.setAdapter(leftDialogListAdapter);
		leftmenudialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The row's tag must be the LeftDialogViewHolder the adapter attached. The
				// checkbox state after the toggle, not before, decides the stored value, so a row
				// that ends checked stores 1.
				LeftDialogViewHolder vHollder = (LeftDialogViewHolder) view.getTag();
				vHollder.cb.toggle();
				if(vHollder.cb.isChecked()){
					leftDialogListAdapter.getList().get(position).setLeftable(1);
				}else{
					leftDialogListAdapter.getList().get(position).setLeftable(0);
				}
			}

		});
		dialog_button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LeftMenuDialog.this.dismiss();
			}
		});

		dialog_button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				//选择完成后，执行该判定：
				runSelectedResult();

				LeftMenuDialog.this.dismiss();
				listener.refreshPriorityUI() ;
			}
		});
	}
	/**
	 * 获取listview，并设置adapter
	 */
	public void setAdapter(BaseAdapter listviewAdapter) {
		// The list view is only assigned in onCreate, so this works once the dialog has been
		// created.
		leftmenudialog_listview.setAdapter(listviewAdapter);
	}

	public ListView getListView()
	{
		return leftmenudialog_listview;
	}

	public  void  setConfigDB(SQLiteDatabase configDB)
	{
		this.configDB = configDB;
	}

	//选择完毕调用
	private void runSelectedResult()
	{
		// Issues one update per row, keyed by each module's id and carrying its current leftable
		// value, so unchanged rows are written too.
		for (int i = 0 ; i < leftmenudialog_listview.getCount() ; i ++)
		{
			moduleDao.updateSelectedConfigModule(configDB,
					leftDialogListAdapter.getList().get(i).getLeftable(),leftDialogListAdapter.getList().get(i).getId());
		}
	}

	public interface PriorityListener  {
		public void refreshPriorityUI();
	}

	private PriorityListener listener;
	public PriorityListener getListener() {
		return listener;
	}
	public void setListener(PriorityListener listener) {
		this.listener = listener;
	}



}
