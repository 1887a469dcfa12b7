package com.jalrolix.timeep.dao;

import android.database.sqlite.SQLiteDatabase;

import com.jalrolix.timeep.bean.LeftMenuModule;

import java.util.Date;
import java.util.List;

/**
 * Local module settings. The caller supplies the SQLiteDatabase on every call; the DAO does not
 * hold one. updateRefreshTimeById takes no time value, so the implementation picks the stored
 * time. The news read-state methods key on a module id plus a second id.
 */
public interface ModuleDao {
	/**
	 * 根据模块ID查询模块的刷新时间
	 * @param id
	 * @return
	 */
	public String getRefeshTimeById(SQLiteDatabase db,String id);
	
	/**
	 * 根据模块ID更新模块的刷新时间
	 * @param id
	 * @return
	 */
	public boolean updateRefreshTimeById(SQLiteDatabase db,String id);
	
	/**
	 * 获取模块可见性
	 * @return
	 */
	public List<LeftMenuModule> getConfigModule(SQLiteDatabase db);
	
	/**
	 * 获取已选模块
	 * @return
	 */
	public List<LeftMenuModule> getSelectedConfigModule(SQLiteDatabase db);
		
	/**
	 * 跟据模块ID更新模块可见性
	 * @param visiable
	 * @param moduleId
	 * @return
	 */
	public boolean updateVisiableById(SQLiteDatabase db,Integer visiable,String moduleId);
	
	/**
	 * 根据模块ID更新模块是否已选
	 * @param selected
	 * @param moduleId
	 * @return
	 */
	public boolean updateSelectedConfigModule(SQLiteDatabase db,Integer selected,String moduleId);
	
	
	/**
	 * 新增记录该模块是否已读资讯
	 * @param moduleId 该模块ID
	 * @param schoolId
	 */
	public void insertNewsReadState(SQLiteDatabase db,String moduleId,String schoolId);
	
	/**
	 * 获取该模块是否已读资讯
	 * @param moduleId 模块ID
	 * @param schoolId
	 * @return 是否已读
	 */
	public boolean getNewsReadState(SQLiteDatabase db,String moduleId,String schoolId);
	
	
	/**
	 * 跟新该模块是否已读资讯
	 * @param openMouldeId 模块ID
	 * @param realClassInfoId 班级组织ID
	 */
	public void updateNewsReadState(SQLiteDatabase db,String openMouldeId,String realClassInfoId);
	
	/**
	 * 获取资讯已读记录的时间
	 * @param db
	 * @param openMouldeId
	 * @param realClassInfoId
	 * @return
	 */
	public Date getNewsReadTime(SQLiteDatabase db,String openMouldeId,String realClassInfoId);
	
	/**
	 * 根据模块ID 获取路由
	 * @param db
	 * @param moduleId
	 * @return
	 */
	public String getModuleWayById(SQLiteDatabase db,String moduleId);
}
