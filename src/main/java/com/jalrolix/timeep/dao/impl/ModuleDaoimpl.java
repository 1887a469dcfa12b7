/*
 * Reads and writes two local SQLite tables through a database handle that the caller opens and
 * passes in. CONFIG holds per-module menu flags, the module way and a last refresh time;
 * READHISTORY holds read records keyed by module and news id. The menu lists are built row by row
 * from CONFIG. The refresh-time pair writes and reads a formatted time, and the news methods let a
 * caller check, insert, read back and update a read record. Times are stored as text in yyyy-MM-dd
 * HH:mm:ss form, so getNewsReadTime can parse back what the insert and update methods write.
 */
package com.jalrolix.timeep.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrolix.timeep.bean.LeftMenuModule;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.utils.DateUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModuleDaoimpl implements ModuleDao {
    /**
     * 获取用户选中功能模块的配置信息
     * @return
     */
    @Override
    public List<LeftMenuModule> getSelectedConfigModule(SQLiteDatabase configDB) {
        // Only level-2 rows that are both on the left menu (leftable = 1) and visible come back;
        // getConfigModule drops the leftable filter but reads the same four columns.
        Cursor cs = configDB.rawQuery("select * from CONFIG where level =2 and leftable = 1 and visiable=1 ", null);// 用于查询
        List<LeftMenuModule> list = new ArrayList<LeftMenuModule>();
        try {
            while (cs.moveToNext()) {
                LeftMenuModule leftMenuModule = new LeftMenuModule();
                leftMenuModule.setId(cs.getString(cs.getColumnIndex("id")));
                leftMenuModule.setLeftable(cs.getInt(cs.getColumnIndex("leftable")));
                leftMenuModule.setName(cs.getString(cs.getColumnIndex("name")));
                leftMenuModule.setModuleway(cs.getString(cs.getColumnIndex("moduleway")));
                list.add(leftMenuModule);
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        }
         finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * 获取可见功能模块的配置信息
     * @return
     */
    @Override
    public List<LeftMenuModule> getConfigModule(SQLiteDatabase configDB) {
        // Returns every visible level-2 module whatever its leftable flag, so the menu-selected
        // rows are a subset of this list.
        Cursor cs = configDB.rawQuery("select * from CONFIG where level =2 and visiable=1 ", null);// 用于查询
        List<LeftMenuModule> list = new ArrayList<LeftMenuModule>();
        try {
            while (cs.moveToNext()) {
                LeftMenuModule leftMenuModule = new LeftMenuModule();
                leftMenuModule.setId(cs.getString(cs.getColumnIndex("id")));
                leftMenuModule.setLeftable(cs.getInt(cs.getColumnIndex("leftable")));
                leftMenuModule.setName(cs.getString(cs.getColumnIndex("name")));
                leftMenuModule.setModuleway(cs.getString(cs.getColumnIndex("moduleway")));
                list.add(leftMenuModule);
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        }
         finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    /**
     * 修改左侧菜单用来使用的模块显示状态
     * @param integer(LEFTABLE标志位模块选中状态)
     * @param id(功能模块标识)
     * @return
     */
    @Override
    public boolean updateSelectedConfigModule(SQLiteDatabase configDB, Integer integer, String id) {
        // The flag is joined into the SQL text, so a null Integer writes NULL into leftable; id is
        // bound as an argument, and a null id becomes the text "null". true is returned even when
        // no row has that id.
        String sqlStr = "update CONFIG set leftable =" + integer + " where id=?";
        configDB.execSQL(sqlStr, new Object[] { String.valueOf(id) });
        return true;
    }

    /**
     * 根据功能模块标识修改模块的可见性
     * @param visiable(可用可见标志)
     * @param id(功能模块标识)
     * @return
     */
    @Override
    public boolean updateVisiableById(SQLiteDatabase configDB, Integer visiable, String id) {
        // Same pattern as updateSelectedConfigModule: the flag goes into the SQL text, the id is
        // bound, and the result is always true.
        String sqlStr = "update CONFIG SET visiable = " + visiable + " where id = ?";
        configDB.execSQL(sqlStr, new Object[] { String.valueOf(id) });
        return true;
    }

    /**
     * 根据功能菜单标识获取模块实现方式
     * @param id(功能模块标识)
     * @return
     */
    @Override
    public String getModuleWayById(SQLiteDatabase configDB, String id) {
        String sqlStr = "select moduleway from CONFIG where id = ?";
        String result = "";
        Cursor cs = configDB.rawQuery(sqlStr, new String[] { String.valueOf(id) });
        try {
            cs.moveToFirst();
            result = cs.getString(cs.getColumnIndex("moduleway"));
        } catch (Exception e) {
            // 查询不到时返回空字符串
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
         
        return result;
    }
    
    /**
     * 根据功能模块标识修改上次刷新的时间
     * @param id(功能模块标识)
     * @return
     */
    @Override
    public boolean updateRefreshTimeById(SQLiteDatabase configDB, String id) {
        // Uses DateUtil.getRevisionTime with WebConfig.differenceTime rather than the device
        // clock, so stored refresh times follow that adjusted time; the news read methods below
        // use new Date() instead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = DateUtil.getRevisionTime(WebConfig.differenceTime);
        String updatetime = format.format(date);
        String sqlStr = "update CONFIG set updatetime ='"+updatetime+"' where id=?";
        configDB.execSQL(sqlStr, new Object[] { String.valueOf(id) });
        return true;
    }
    
    /**
     * 根据功能模块标识查询上次刷新的时间
     * @param id(功能模块标识)
     * @return
     */
    @Override
    public String getRefeshTimeById(SQLiteDatabase configDB, String id) {
        String sqlStr = "select updatetime from CONFIG where id = ?";
        Cursor cs = configDB.rawQuery(sqlStr, new String[] { String.valueOf(id) });
        // On an empty result moveToFirst leaves the cursor off any row, so getCount is checked
        // first and the && keeps getString from being read there.
        cs.moveToFirst();
        String result;
        if(cs.getCount()>0 && cs.getString(cs.getColumnIndex("updatetime")) != null){
            result = cs.getString(cs.getColumnIndex("updatetime"));
            if (cs != null) {
                cs.close();
            }
        }else{
            // With a row, the update just below writes a non-null time, so the recursive read ends
            // on its first branch; with no row, the update matches nothing and a second read would
            // recurse without end, which is why hasRow is taken before the cursor is closed.
            boolean hasRow = cs.getCount() > 0;
            if (cs != null) {
                cs.close();
            }
            // 没有刷新时间时先写入当前时间再重新查询
            updateRefreshTimeById(configDB, id);
            // With a NULL updatetime, the current time is stamped first and the method then calls
            // itself to read the stored text back. With no row, the current time is returned directly.
            result = hasRow ? getRefeshTimeById(configDB, id)
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtil.getRevisionTime(WebConfig.differenceTime));
        }
        
        return result;
    }

    
    /**
     * 获取新闻信息或通知公告是否已阅读
     * @param mkid(模块标识)
     * @param newsid(信息标识)
     * @return
     */
    @Override
    public boolean getNewsReadState(SQLiteDatabase configDB, String mkid, String newsid) {
        // Starts true and is cleared only when no row matches, so any matching row, even one with
        // a null readtime, counts as read.
        boolean hasRead = true;
        
        String sqlStr = "select * from READHISTORY where module =? and newsid = ?";
        Cursor cs = configDB.rawQuery(sqlStr, new String[] { String.valueOf(mkid), String.valueOf(newsid) });
        if(cs != null){
            if(cs.getCount()<1){
                hasRead = false;
            }
            cs.close();
        } else {
            hasRead = false;
        }
        return hasRead;
    }
    
    /**
     * 插入新闻信息或通知公告阅读记录
     * @param mkid(模块标识)
     * @param newsid(信息标识)
     */
    @Override
    public void insertNewsReadState(SQLiteDatabase configDB, String mkid, String newsid){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String updatetime = format.format(date);
 
        // The time is joined into the SQL as a quoted literal, while module and news id are bound;
        // this uses the device clock, not the adjusted time the refresh methods use.
        String sqlStr = "insert into READHISTORY (module,newsid,readtime) values(?,?,'"+updatetime+"')";
        configDB.execSQL(sqlStr, new Object[] { String.valueOf(mkid), String.valueOf(newsid) });
    }
    
    /**
     * 新闻信息或通知公告阅读时间
     * @param mkid(模块标识)
     * @param newsid(信息标识)
     * @return
     */
    @Override
    public Date getNewsReadTime(SQLiteDatabase configDB, String mkid, String newsid) {
        Date date = null;
        Date resultDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sqlStr = "select * from READHISTORY where module =? and newsid = ?";
        Cursor cs = configDB.rawQuery(sqlStr, new String[] { String.valueOf(mkid), String.valueOf(newsid) });
        cs.moveToFirst();
        String result;
        // With several rows for the pair, only the first row's readtime is used.
        if(cs.getCount()>0 && cs.getString(cs.getColumnIndex("readtime")) != null){
            result = cs.getString(cs.getColumnIndex("readtime"));
            if (cs != null) {
                cs.close();
            }
            // A readtime not in the pattern above throws ParseException, which is printed and
            // leaves date null, the same result as no row.
            try {
                resultDate = format.parse(result);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date = resultDate;
        }else{
            if (cs != null) {
                cs.close();
            }
        }
        return date;
    }
    
    /**
     * 新闻信息或通知公告更新阅读时间
     * @param mkid(模块标识)
     * @param newsid(信息标识)
     */
    @Override
    public void updateNewsReadState(SQLiteDatabase configDB, String mkid, String newsid) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String updatetime = format.format(date);
 
        // Updates every row matching the pair; with none, nothing is written and no error is
        // raised, so a first read must be recorded through insertNewsReadState.
        String sqlStr = "update READHISTORY set readtime ='" + updatetime+"' where module =? and newsid = ?";
        configDB.execSQL(sqlStr, new Object[] { String.valueOf(mkid), String.valueOf(newsid) });
    }

}
