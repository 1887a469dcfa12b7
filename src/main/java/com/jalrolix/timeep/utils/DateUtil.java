/*
 * Converts between strings, java.util.Date, java.sql.Date and Timestamp, does calendar arithmetic,
 * builds display strings, and reads server time from a URL's response header. Most conversions go
 * through convertStrToDate and getDateString, which build a new SimpleDateFormat on each call in
 * the default locale and time zone. Two static fields are shared. df is overwritten by each
 * formatDate call. date is fixed when the class loads, so getYearList and getpPeriodIndex count
 * from that instant rather than from the current time. getDifferenceBetweenSystemTimeToTargetTime
 * turns a time from getWebTimeByURL into an offset, and getRevisionTime later subtracts that
 * offset from the local clock.
 */
package com.jalrolix.timeep.utils;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 进行日期操作的工具类
 */
public class DateUtil {
	/**
	 * Formatter reassigned by each formatDate call, so it holds whatever pattern the most recent
	 * call used.
	 */
	public static SimpleDateFormat df;
	
	private static String FILE_NAME = "yyyyMMddHHmmss";
	private static String SHORT_FILENAME = "yyyyMMddHHmm";
	/**
	 * Captured once at class load and never updated; getYearList and getpPeriodIndex read it, so
	 * their results stay tied to that instant.
	 */
	public static Date date = new Date();
    
	
	/**
	 * Parses the input as yyyy-MM-dd first, then formats it with pa, e.g. "2005-04-29" with
	 * "yyyy/MM/dd" gives "2005/04/29"; any time part in the input is dropped by that parse.
	 */
	public static String formatDate(String date,String pa){
		df = new SimpleDateFormat(pa);
		return df.format(convertStrToDate(date));
	}
	public static String formatDate(Date date,String pa){
		df = new SimpleDateFormat(pa);
		return df.format(date);
	}
	
	/**
     * 获取系统时间(日期+时间)
     * @return　String 字符串
     */
	public static String getDateToString(){
		Calendar c = Calendar.getInstance();
		return DateUtil.getDateString(c.getTime(), "yyyy-MM-dd HH:mm:ss");
	}
	
    /**
     * The default pattern covers the date only, so a string that also has a time still parses, but
     * the time is discarded.
     */
    public static Date convertStrToDate(String str) {
    	return convertStrToDate(str,"yyyy-MM-dd");	
    }
    
    public static Date getDateByStr(String str) {
    	return convertStrToDate(str,"yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * 例如'2005-04-29 15-02-18'
     */
    public static Date convertStrToDate(String str,String format) {
        // Returns null instead of throwing when str does not match format; callers that
        // dereference the result need to allow for that.
        Date date = null;
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(str);
        }catch(ParseException pe){
            pe.printStackTrace();
        }
        return date;
    }
    
    /**
     * 例如'2005-04-29 15-02-18'
     */
    public static Timestamp convertStrToTimestamp(String str,String format) {
        // Follows the same null-on-failure rule as convertStrToDate; main runs this method on the
        // sample shown above.
        Timestamp timestamp = null;
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            timestamp = new Timestamp(sdf.parse(str).getTime());
        }catch(ParseException pe){
            pe.printStackTrace();
        }
        return timestamp;
    }
    
    /**
     * 格式'2005-04-29'
     */
    public static java.sql.Date convertStrToSQLDate(String str){
        // Input that StringUtil.removeNull maps to an empty string returns null before any parse
        // is tried.
        if (StringUtil.removeNull(str).equals("")){
            return null;
        }
        Date date = convertStrToDate(str);//缺省格式
        java.sql.Date sqlDate = new java.sql.Date(date.getTime());		
        return sqlDate;
    }
    
    /**
     * 取得当前时间
     */
    public static java.sql.Date convertStrToSQLDate(){
        // Nothing is parsed here: the current instant is wrapped as a java.sql.Date.
        java.sql.Date sqlDate = new java.sql.Date(new Date().getTime());		
        return sqlDate;
    }
	   
    public static java.sql.Date convertStrToSQLDate(Date utilDate ){        
        java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());        
        return sqlDate;
    }
    
    
    /**
     * 格式'2005-04-29'
     */
    public static Timestamp convertStrToTimestamp(String str){
        if (StringUtil.removeNull(str).equals("")){
            return null;
        }
        Date date = convertStrToDate(str);//缺省格式
        Timestamp ts = new Timestamp(date.getTime());		
        return ts;
    }

    /**
     * 将Date转为Timestamp，传入null时返回null
     */
    public static Timestamp convertStrToTimestamp(Date d){
        if (d == null){
            return null;
        }
        Timestamp ts = new Timestamp(d.getTime());		
        return ts;
    }
    
    /**
     * 获取系统时间（日期）
     * @return　String 字符串
     */
    public static String getDateString(){
        Calendar c = Calendar.getInstance();
        return DateUtil.getDateString(c.getTime());	
    }
    
    /**
     * 格式缺省'yyyy-MM-dd'
     */
    public static String getDateString(Date date){
        return getDateString(date,"yyyy-MM-dd");
    }
    
    public static String getGeneralDateString(Date date){
        return getDateString(date,"yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * A null date returns null; otherwise the pattern is applied in the default time zone.
     */
    public static String getDateString(Date date,String format){
        if (date == null) {
            return null;
        }else{
            SimpleDateFormat sdf=new SimpleDateFormat(format);
            return sdf.format(date);	
        }
    }
    
    /**
     * 判断日期是否为当天
     * @param date  日期
     * @return  boolean类型, 若为当天日期则为true，否则为false
     */
    public static boolean equals(Date date){
    	return equals(date,new Date());
    }
    
    /**
     * Two dates count as equal when their yyyy-MM-dd renderings match, so any two times on the
     * same calendar day compare equal whatever the hour.
     */
    public static boolean equals(Date d1,Date d2){
    	if (getDateString(d1).equals(getDateString(d2))){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * month is zero-based as in Calendar (0 = January), unlike getMonth, which returns 1–12.
     */
    public static java.sql.Date getSQLDate(int year,int month,int day,int hour ,int minute,int second){
        return new java.sql.Date(getDate(year,month,day,hour,minute,second).getTime());
    }

    public static Date getDate(int year,int month,int day,int hour ,int minute,int second){
        // getInstance starts at the current time and set leaves MILLISECOND untouched, so the
        // result carries the current millisecond fraction.
        Calendar c = Calendar.getInstance();
        c.set(year,month,day,hour,minute,second);
        return c.getTime();
    }
    public static int getYear(Date date){
    	Calendar c = Calendar.getInstance();
		c.setTime(date);
    	return c.get(Calendar.YEAR);
    }
    
    public static int getMonth(Date date){
    	Calendar c = Calendar.getInstance();
		c.setTime(date);
    	// Calendar months run 0–11; adding 1 gives 1 for January through 12 for December.
    	return c.get(Calendar.MONTH)+1;
    }
    
    public static int getDay(Date date){
    	Calendar c = Calendar.getInstance();
		c.setTime(date);
    	return c.get(Calendar.DATE);
    }
    
	public static int getHour(Date date){
    	Calendar c = Calendar.getInstance();
		c.setTime(date);
    	return c.get(Calendar.HOUR_OF_DAY);
    }
    
    public static int getMinute(Date date){
    	Calendar c = Calendar.getInstance();
		c.setTime(date);
    	return c.get(Calendar.MINUTE);
    }
    
    public static int getSecond(Date date){
    	Calendar c = Calendar.getInstance();
		c.setTime(date);
    	return c.get(Calendar.SECOND);
    }

    /**
     * No null check here, unlike convertStrToTimestamp(Date).
     */
    public static Timestamp convertDateToTimestamp(Date d){
    	return new Timestamp(d.getTime());
    }
    
    /**
     * 取得指定月的下一个月的第一天的时间
     * @param queryYear  年
     * @param queryMonth 月
     * @return java.sql.Date类型，时间，yyyy-MM-dd的形式
     */
    public static java.sql.Date getNextMonStartDate(String queryYear,String queryMonth){
    		
			// Both strings must be decimal integers; otherwise parseInt throws
			// NumberFormatException.
			int tempQueryYear = Integer.parseInt(queryYear);
			int tempQueryMonth = Integer.parseInt(queryMonth);
			
    		// December rolls into January of the next year. Other months build "Y-(m+1)-1", so
    		// year "2023" and month "4" give "2023-5-1". SimpleDateFormat accepts the single-digit
    		// fields when it parses them as yyyy-MM-dd.
    		if (tempQueryMonth == 12){
    			return  convertStrToSQLDate(Integer.toString(tempQueryYear+1) + "-1-1");	
    		}else{
    			return  convertStrToSQLDate(queryYear + "-" +Integer.toString(tempQueryMonth+1)+"-1");
    		}
    }
    
    /**
     * 取得指定月的第一天的时间
     * @param queryYear  年
     * @param queryMonth 月
     * @return java.sql.Date类型，时间，yyyy-MM-dd的形式
     */
    public static java.sql.Date getMonStartDate(String queryYear,String queryMonth){
    	// queryMonth is inserted as given, so "3" and "03" both parse.
    	return  convertStrToSQLDate(queryYear + "-" + queryMonth +"-1");
    }
    
    /**
     * 取得指定年的第一天的时间
     * @param queryYear  年
     * @return java.sql.Date类型，时间，yyyy-MM-dd的形式
     */
    public static java.sql.Date getYearStartDate(String queryYear){
    	return  convertStrToSQLDate(queryYear + "-1-1");
    }
    
    /**
     * 根据时间在以后增加时间
     * @param date  要求加的日期
     * @param h 要加的小时
     * @return Date类型，要求得到的时间
     */
    public static Date getDateAddHour(Date date,int h){
        long theTime = date.getTime();
        // The offset is multiplied in int before it is added to the long, so h must stay within
        // about ±596 hours for the product to fit.
        theTime += h*60*60*1000;
        Date d = new Date(theTime);
        
        return d;
    }
    
    /**
     * 得到自传入天的后一天的时间
     * @param date  要求加的日期
     * @return Date类型，要求得到的时间
     */
    public static Date getNextDate(Date date){
        // Adds exactly 24 hours of milliseconds, not a calendar day, so across a daylight-saving
        // change the wall-clock time shifts; getNextDay uses Calendar.add instead.
        return getDateAddHour(date,24);
    }
    
    /**
     * @param date 要求得到前一天的日期
     * @return Date类型，要求得到的时间
     */
    public static Date getPreviousDate(Date date){
        return getDateAddHour(date,-24);
    }
    
    /**
     * 根据时间在以后增加时间
     * @param date  要求加的日期
     * @param h 要加的小时
     * @return Date类型，要求得到的时间
     */
    public static Date getSQLDateAddHour(java.sql.Date date,int h){
        long theTime = date.getTime();
        // Uses the same int multiplication as getDateAddHour; the java.sql.Date result is returned
        // through the Date type.
        theTime += h*60*60*1000;
        java.sql.Date d = new java.sql.Date(theTime);
        
        return d;
    }
    /**
     * 根据时间在以后增加时间
     * 
     * @param date  要求加的日期
     * @param y 要加的年数
     * @return SQLDate类型，要求得到的时间
     */
    public static java.sql.Date getSQLDateAddYear(java.sql.Date date,int y){
        
        // Only YEAR changes; with Calendar's default leniency, a February 29 start moved into a
        // common year becomes March 1.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        year += y;
        c.set(Calendar.YEAR,year);
                       
        return new java.sql.Date(c.getTime().getTime());
    }
    
    /**
     * 得到自传入天的后一天的时间
     * @param date  要求加的日期
     * @return Date类型，要求得到的时间
     */
    public static Date getNextSQLDate(java.sql.Date date){
        return getSQLDateAddHour(date,24);
    }
    
    /**
     * @param date 要求得到前一天的日期
     * @return Date类型，要求得到的时间
     */
    public static Date getPreviousSQLDate(java.sql.Date date){
        return getSQLDateAddHour(date,-24);
    }

    /**
     * 按照传入的参数取得周的开始时间（周一）
     * @param year 传入的年份
     * @param intAllweek 取得周
     * @return 返回的格式1997-1-5
     */
    public static String getStartByAllWeek(String year,int intAllweek){
        Calendar c = Calendar.getInstance();
        // Days to skip past the first week: week 1 adds nothing and each later week adds 7.
        int index=(intAllweek-1)*7;
        c.set(Integer.parseInt(year),Calendar.JANUARY,1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        int i = c.get(Calendar.DAY_OF_WEEK);
        // Adding 9 - i moves from January 1 to the Monday that falls 2 to 8 days later. If January
        // 1 is a Wednesday (i = 4), this adds 5 and lands on Monday the 6th. If January 1 is
        // itself a Monday, it adds 7 and lands on the 8th.
        c.add(Calendar.DAY_OF_YEAR,9-i+index);
        // Month and day are not zero-padded, which gives strings such as "1997-1-5".
        return new String(""+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DATE));
    }
    
    /**
     * 取得传入周的前一周的开始时间，即getStartByAllWeek(year, intAllweek - 1)
     * @param year 传入的年份
     * @param intAllweek 取得周
     * @return 返回的格式1997-1-5
     */
    public static String getStartByFirstDay(String year,int intAllweek){
    	return DateUtil.getStartByAllWeek(year,intAllweek - 1);
    }    
    
    /**
     * 按照传入的季度取得季度的开始时间,例如传入的参数为1,那么取得当年1月1号
     * @param year 传入的年份
     * @param quarter 季度
     * @return 返回的格式2009-01-01
     */
    public static java.sql.Date getDateByYearQuarter(String year,String quarter){
   
        // Any value other than "1" to "4" falls through to null; each quarter start is parsed as
        // yyyy-MM-dd.
        if (quarter.equals("1")){
            return convertStrToSQLDate(year+"-01-01");
        }else if (quarter.equals("2")){
            return convertStrToSQLDate(year+"-04-01");
        }else if (quarter.equals("3")){
            return convertStrToSQLDate(year+"-07-01");
        }else if (quarter.equals("4")){
            return convertStrToSQLDate(year+"-10-01");        
        }else {
            return null;
        }
    }
    
    /**
     * 取得以系统年份为中心的年份选择列表（HTML option），共rangeOfYear项，系统年份一项为selected
     * @param rangeOfYear 项数
     * @return String[] 年份的option字符串
     */
    public static String[] getYearlist(int rangeOfYear){
    	return getYearlist(rangeOfYear,0);
    }
    
    /**
     * 取得以系统年份为中心的年份选择列表（HTML option），共rangeOfYear项，
     * 从系统年份前rangeOfYear/2年开始，第rangeOfYear/2+addCount项为selected
     * @param rangeOfYear     项数
     * @param addCount     selected项相对系统年份的偏移
     * @return String[]     年份的option字符串
     */
    public static String[] getYearlist(int rangeOfYear,int addCount){
        
        String[] yearlist = new String[rangeOfYear];
        Date date = new Date();
        String select = "";
        // Integer division centres the list. With rangeOfYear 5 and system year Y, the entries run
        // from Y-2 to Y+2 and index 2 plus addCount is marked selected. An addCount that pushes
        // that index outside 0..rangeOfYear-1 leaves no entry selected.
        int startYear = getYear(date) - rangeOfYear/2;
        for (int i=0;i<rangeOfYear;i++){
            if (i==(rangeOfYear/2+addCount)){
                select = "selected";
            }
            yearlist[i]="<option "+select+">"+ startYear + "</option>";
            // Resetting after each entry keeps the selected mark on at most one option.
            select = "";
            startYear++;
        }
        return yearlist;
    }
    
   /**
    * 取得系统时间范围内年份的列表，从前yearListSize年开始，共yearListSize*3+1个年份
    * @param yearListSize 范围
    * @return List<Integer> 年份
    */
    public static List<Integer> getYearList(int yearListSize){
    	List<Integer> yearList = new ArrayList<Integer>();
    	// Years are offset from the static date field captured at class load, not from the current
    	// moment.
    	for (int i=-yearListSize;i<yearListSize*2+1;i++){
    		yearList.add(getYear(date)+i);
    	}
    	return yearList;
    }
    
    /**
     * 取得季度的中文名称
     * @param quarter  季度数字，只能是0、1、2、3、4
     * @return 季度名字
     */
    public static String getQuarterName(String quarter){
        
        // Strings outside "0"–"4" return an empty string; "0" means the whole year.
        if (quarter.equals("1")){           
            return "一季度";
        }else if (quarter.equals("2")){
            return "二季度";
        }else if (quarter.equals("3")){
            return "三季度";
        }else if (quarter.equals("4")){
            return "四季度";        
        }else if (quarter.equals("0")){
            return "全年";        
        }else{
        	return "";
        }
    }
    
    /**
     * 取得系统时间季度的列表
     * @return List<UtilObject> 季度集合，可以取到相应季节点的名字
     */
    public static List<UtilObject> getpPeriod(){
    	List<UtilObject> list = new ArrayList<UtilObject>();
    	// Indices here run 1–4, while getpPeriodIndex returns 0–3, which is the list position of
    	// the matching quarter.
    	for (int i=1;i<5;i++){
    		UtilObject u = new UtilObject();
    		u.setIndex(i);
    		u.setValue("第" + i + "季");
    		list.add(u);	
    	}
    	return list; 
    }
    
    /**
     * 取得系统时间季度的索引
     * @return int 季度索引(0-3)
     */
    public static int getpPeriodIndex(){
    	int index = 0;
    	// Reads the static date, so the quarter is the one current at class load; January–March
    	// gives 0 and October–December gives 3.
    	int month = DateUtil.getMonth(date);
    	if (month == 1  || month == 2 || month == 3){
    		index = 0;
    	}
    	if (month == 4  || month == 5 || month == 6){
    		index = 1;
    	}
    	if (month == 7  || month == 8 || month == 9){
    		index = 2;
    	}
    	if (month == 10  || month == 11 || month == 12){
    		index = 3;
    	}
    	return index; 
    }
    
    public static String getWeekName(Date date){
    	Calendar c = Calendar.getInstance();
    	c.setTime(date);
    	int i = c.get(Calendar.DAY_OF_WEEK);
    	// Maps Calendar.DAY_OF_WEEK, where 1 is Sunday, to Chinese weekday names; the trailing
    	// empty string covers values outside 1–7.
    	return i ==1 ? "星期天" : i ==2 ? "星期一" 
				: i ==3 ? "星期二" : i ==4 ? "星期三" 
				: i ==5 ? "星期四" : i ==6 ? "星期五" 
				: i ==7 ? "星期六" : "";
    }
    

    public static String getWeekName(){
    	return getWeekName(new Date());
    }
    
    
    public static boolean isInTime(Timestamp ts ,int hour){
    	boolean flag = false;
    	// True when ts lies in the closed window from hour hours ago up to now, so a future ts is
    	// outside it. hour*60*60*1000 is computed in int, as in getDateAddHour.
    	long todayTime = new Date().getTime();
    	if (ts.getTime() >= todayTime - hour*60*60*1000 
    			&& ts.getTime() <= todayTime){
    		flag = true;
    	}
    	return flag;
    }
    
    /**
     * 
     * @param month 传入的月份(注：如果小于10,那么前面是不加0的,例如要查2月份，那么传入"2"即可)
     * @return 该月最后一天的日期
     */
    public static String getMonthLastDate(String month){
    	// Strings not listed below keep the default "31"; February always yields "28".
    	String lastDate = "31";    	
    	if (month.equals("2") || month.equals("02")){
    		lastDate = "28";
    	}
    	if (month.equals("4") || month.equals("04") || 
    			month.equals("6") || month.equals("06") || 
    			month.equals("9") || month.equals("09") || 
    			month.equals("11")){
    		lastDate = "30";
    	}
    	return lastDate;
    }
    
    public static final String toDateString(final Object date) {
        String theDate = null;
        // Null returns null, and so does any object that is not a date type; the result uses
        // yyyy-MM-dd in the default time zone.
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (date instanceof Date) {
                theDate = sdf.format((Date)date);
            }
            else if (date instanceof java.sql.Date) {
                Date d = new Date(((java.sql.Date)date).getTime());
                theDate = sdf.format(d);
            }
            else if (date instanceof Timestamp) {
                Date d = new Date(((Timestamp)date).getTime());
                theDate = sdf.format(d);
            }
        }
        return theDate;
    }
    
    public static final String toDateString(final Object date, final String def) {
        String theValue = null;
        if (date != null) {
            theValue = toDateString(date);
        }
        // def is used both for null input and for objects that toDateString cannot format.
        if (theValue == null) {
            theValue = def;
        }
        return theValue;
    }
    
    public static void main(String[] args){
        System.out.println(convertStrToTimestamp("2005-06-06 14-05-06","yyyy-MM-dd HH-mm-ss"));
    }
    
    public static Date getNextDay(Date date, int num)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into the month and year as needed, so num may be negative or longer
        // than a month; the last day of a month plus 1 gives the first of the next.
        calendar.add(Calendar.DATE, num);
        return calendar.getTime();
    }
    
    public static int getCurYear()
    {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    
    public static int getCurMonth()
    {
        return Calendar.getInstance().get(Calendar.MONTH)+1;
    }
    
    public static int getCurDay()
    {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
    
    //yyyyMMddHHmm
    public static String getFileName()
    {
    	Date date = new Date();
    	// Minute precision, so two calls within the same minute return the same name; getMFileName
    	// adds seconds.
    	String nowTime = new SimpleDateFormat(SHORT_FILENAME).format(date);
    	return nowTime;
    }
    
    public static String getMFileName()
    {
    	Date date = new Date();
    	String nowTime = new SimpleDateFormat(FILE_NAME).format(date);
    	return nowTime;
    }
    
    
    
    /**
     * 
     * @param begin 开始时间
     * @param end 结束时间
     * @param curTime 当前时间（服务器）
     * @return true 在时间内；false 越界
     */
    public boolean compareTime(Timestamp begin,Timestamp end,Timestamp curTime){
    	boolean isSuccess = false;
    	// Both bounds are exclusive, so a curTime equal to begin or to end returns false.
    	if(curTime.after(begin) && curTime.before(end)){//在时间内
    		isSuccess = true;
    	}else{//越界
			isSuccess = false;
		}
    	return isSuccess;
    }
    /**
     * 按固定位置在紧凑的时间串中插入'-'、' '、':'分隔符
     */
    public static String dateConvert(String sdate){
    	// Inserts separators by position only: "ABCDEFGHIJKLMN" becomes "ABCDEF-GH-IJ KL:MN". The
    	// first six characters stay together, everything from index 12 on follows the colon, and
    	// input shorter than 12 characters makes substring throw.
    	StringBuffer sd = new StringBuffer(25);
		return sd.append(sdate.substring(0,2)).append(sdate.substring(2,6)).
		    append("-").append(sdate.substring(6,8)).append("-").
		    append(sdate.substring(8,10)).append(" ").append(sdate.substring(10,12)).
		    append(":").append(sdate.substring(12)).toString();
    }
    
    /**
     * 将'yyyyMMddHHmm'转为'yyyy-MM-dd HH:mm:00'
     */
    public static String dateConverttoStr(String sdate){
    	StringBuffer sd = new StringBuffer(25);
		// For example, "200504291502" becomes "2005-04-29 15:02:00"; characters after index 12 are
		// dropped.
		return   sd.append(sdate.substring(0,4)).
		    append("-").
		    append(sdate.substring(4,6)).
		    append("-").
		    append(sdate.substring(6,8)).
		    append(" ").
		    append(sdate.substring(8,10)).
		    append(":").
		    append(sdate.substring(10,12)).
		    append(":00").toString();
    }
    
    /**
     * Returns the day before cal's date, followed by a fixed " 8:00:00". From day 2 onward it just
     * subtracts one; on the 1st, the current month decides the previous month's length.
     */
    public static String timeUtil(Calendar cal){
    	int d = 0,m = 0,y = 0;
    	int year = cal.get(Calendar.YEAR);
    	int month = cal.get(Calendar.MONTH) +1;
    	int day = cal.get(Calendar.DAY_OF_MONTH);
    	if (day > 1) {
    		d = day - 1;
    		m = month;
    		y = year;
    	}else{
    		// For example, 1 March in a leap year gives February 29, 1 May gives April 30, and 1
    		// January steps back to 31 December of the year before.
    		if (day == 1) {
    			if (month == 5||month==7||month==10||month==12) {
    				d = 30;
    				m = month -1;
    				y = year;
    			}else if (month == 2||month==4||month==6||month==8||month==9||month==11) {
    				d = 31;
    				m = month -1;
    				y = year;    			
    			}else if (month ==3) {
					if ((year%4==0&&year%100!=0)||year%400==0) {
						d = 29;
						m = 2;
						y = year;
					}else {
						d = 28;
						m = 2;
						y = year;
					}				
				}else if(month ==1){
					d = 31;
					m = 12;
					y = year - 1;
				}
			}
    	}    	
    	// Day and month are zero-padded to two digits, but the hour in the fixed suffix is not.
    	String dd = d<10?"0"+d:""+d;
    	String mm = m<10?"0"+m:""+m;
    	String yy = ""+y;
		return yy+"-"+mm+"-"+dd+" 8:00:00";
    }
    
    /**
     * Steps back nn days from cal's date and returns yyyy-MM-dd. Only targets in the current or
     * the immediately preceding month are computed, since the previous month's length is taken
     * from the current month. For March 2 of a leap year with nn 5, day < nn gives newd = 3, so d
     * = 29 - 3 = 26, which is February 26.
     */
    public static String timeUtil2(Calendar cal,int nn){
    	int d = 0,m = 0,y = 0;
    	int year = cal.get(Calendar.YEAR);
    	int month = cal.get(Calendar.MONTH) +1;
    	int day = cal.get(Calendar.DAY_OF_MONTH);
    	if (day > nn) {
    		d = day - nn;
    		m = month;
    		y = year;
    	}else if (day == nn) {
    			if (month == 5||month==7||month==10||month==12) {
    				d = 30;
    				m = month -1;
    				y = year;
    			}else if (month == 2||month==4||month==6||month==8||month==9||month==11) {
    				d = 31;
    				m = month -1;
    				y = year;    			
    			}else if (month ==3) {
					if ((year%4==0&&year%100!=0)||year%400==0) {
						d = 29;
						m = 2;
						y = year;
					}else {
						d = 28;
						m = 2;
						y = year;
					}				
				}else if(month ==1){
					d = 31;
					m = 12;
					y = year - 1;
				}
	    	}else if (day < nn) {
	    		int newd = nn - day;
				if (month == 5||month==7||month==10||month==12) {
					d = 30-newd;
					m = month -1;
					y = year;
				}else if (month == 2||month==4||month==6||month==8||month==9||month==11) {
					d = 31-newd;
					m = month -1;
					y = year;    			
				}else if (month ==3) {
					if ((year%4==0&&year%100!=0)||year%400==0) {
						d = 29-newd;
						m = 2;
						y = year;
					}else {
						d = 28-newd;
						m = 2;
						y = year;
					}				
				}else if(month ==1){
					d = 31-newd;
					m = 12;
					y = year - 1;
				}
			}
    	String dd = d<10?"0"+d:""+d;
    	String mm = m<10?"0"+m:""+m;
    	String yy = ""+y;
    	return yy+"-"+mm+"-"+dd;
    }
    
    /**
     * Returns the date ten days before a "yyyy-MM-dd" string, in the same format; the input needs
     * three dash-separated numeric parts.
     */
    public static String timeUtil3(String time){
    	int Y = 0;//年
    	int M = 0;//月
    	int D = 0;//日
    	String []times = time.split("-");
    	String year = times[0];
    	String month = times[1];
    	String day = times[2];
    	int y = Integer.parseInt(year);
    	int m;
    	String oneM = ""+month.charAt(0);
    	if (oneM.equals("0")) {
			m = Integer.parseInt(""+month.charAt(1));
		}else {
			m = Integer.parseInt(month);
		}
    	String oneD = ""+day.charAt(0);
    	int d;
    	if (oneD.equals("0")) {
    	   d = Integer.parseInt(""+day.charAt(1));
		}else {
		   d = Integer.parseInt(day);
		}
		// d <= 10 borrows from the previous month. For March 5 of a common year, n = 5 and D = 28
		// - 5 = 23, giving February 23. Day 10 itself gives the previous month's last day.
		if (d > 10) {
			Y = y;
			M = m;
			D = d - 10;
		}else if (d <= 10) {
			int n = 10-d;
			if (m == 2||m==4||m==6||m==8||m==9||m==11) {
				D = 31-n;
				M = m - 1;
				Y = y;
			}else if(m==5||m==7||m==10||m==12){
				M = m - 1;
				D=30-n;
				Y =y;
			}else if (m==3) {
				if ((y%4==0&&y%100!=0)||y%400==0) {
					D = 29 - n;
					M = 2;
					Y = y;
				}else{
					D = 28 - n;
					M = 2;
					Y = y;
				}		
			}else if(m == 1){
				D = 31-n;
				M = 12;
				Y = y -1;
			}
		}
		// Month and day are padded to two digits; the year is printed as parsed.
		String strM = M>=10?M+"":"0"+M;
		String strD = D>=10?D+"":"0"+D;
    	return Y+"-"+strM+"-"+strD;
    }
    
    
    
    
    /**
     * 通过URL获取网络时间
     * 解析：通过系统的URLConnection来访问指定的网络资源，从而获取对应的网络对象时间
     * @param url 网络资源地址
     * @return 网络资源返回的时间
     */
    public static Date getWebTimeByURL(String url){
    	URL _url = null;
    	try {
			// A malformed URL is logged under tag "aa".
			_url = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.v("aa", "DateUtil.getWebTimeByURL:url格式错误");
		}
	   URLConnection uc = null;
    	try {
			uc = _url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			Log.v("aa", "DateUtil.getWebTimeByURL:连接打开失败1");
		}
	   try {
			// If the connection cannot be established, the method returns null.
			uc.connect();
		} catch (IOException e) {
			e.printStackTrace();
			Log.v("aa", "DateUtil.getWebTimeByURL:连接打开失败2");
			return null;
		}	   
	   // getDate reads the response's Date header as epoch milliseconds; URLConnection gives 0
	   // when that header is absent, which yields the epoch rather than null.
	   long ld = uc.getDate();
	   if (uc instanceof HttpURLConnection) {
		   ((HttpURLConnection) uc).disconnect();
	   }
	   Date date = new Date(ld);	   
	   return date;
	  
    }
    
    /**
     * 获取系统时间与指定时间的差值（单位 ms,目标时间是网络时间，因此算出来的是当前时间和网络时间的差值，用来修正当前时间）
     * @param targetTime
     */
    public static long getDifferenceBetweenSystemTimeToTargetTime(Date targetTime){
    	Calendar cal = Calendar.getInstance();
    	// Positive when the local clock is ahead of targetTime: a local clock 5000 ms ahead yields
    	// 5000, which getRevisionTime then subtracts.
    	long diffTime = cal.getTimeInMillis() - targetTime.getTime();
    	return diffTime;
    }
    
    /**
     * 获取修正后的时间
     * @param differenceTilme 要修正的值
     * @return 修正后的时间
     */
    public static Date getRevisionTime(long differenceTilme){
    	
    	Calendar cal = Calendar.getInstance();
    	// Subtracting the stored offset from the current local time gives the corrected time; an
    	// offset of 5000 moves the result 5 seconds earlier.
    	return new Date(cal.getTimeInMillis()-differenceTilme);
    }
    
    public static String getTodayOrYesterday(String targetDayStr,Date nowDay){
    	String resultStr = "";
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    	String nowDayStr = format.format(nowDay);  
    	// Yesterday is 24 hours earlier, not a calendar day. targetDayStr must equal the
    	// zero-padded yyyy-MM-dd text exactly, and an empty string is returned when neither day
    	// matches.
    	Date yesterDay = new Date(nowDay.getTime() - 24*60*60*1000);
    	String yesterDayStr = format.format(yesterDay);
    	if(targetDayStr.equals(nowDayStr)){
    		resultStr = "今日";
    	}else if(targetDayStr.equals(yesterDayStr)){
    		resultStr = "昨日";
    	}
    	return resultStr;
    }

    /**
     * True when the second yyyy-MM-dd date is later than the first one; false when it is not or
     * either date does not parse.
     */
    public static boolean compare_date(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(second).after(format.parse(first));
        } catch (ParseException e) {
            return false;
        }
    }
}
