package com.jalrolix.timeep.dao;

/**
 * User account calls that return one reply string each. updateUser sends all profile fields in one
 * call. updatePassword takes the old and the new password.
 */
public interface UserDao {
	
	/**
	 * 用户登录
	 * @param user
	 * @param pwd
	 * @return
	 */
	public String loginAuth(String user,String pwd,String deviceCode);
	
	/**
	 * 根据用户ID查询班级信息
	 * @param id
	 * @return
	 */
	public String findRealClassInfoByUserId(String id,String realClassInfoId);

	/**
	 * 获取红点提示信息
	 */
	public String getRedDot(String orgId,String realClassId,String type,String flag,String key);
	
	/**
	 * uc修改用户信息
	 * @param id
	 * @param name
	 * @param sex
	 * @param birthday
	 * @param phone
	 * @param mail
	 * @param addr
	 * @param photo
	 * @return
	 */
	public String updateUser(String id,String name,String sex,String birthday,String phone,String mail,String addr,String photo);
	
	/**
	 *修改用户密码
	 * @param id
	 * @param old
	 * @param pwd
	 * @return
	 */
	public String updatePassword(String id,String old,String pwd);

}
