/*
 * Builds one instance of each of the seven DAO implementations when the class is first
 * initialized, and each static getter returns that same instance, so all callers share it. The
 * fields are static final, so they cannot be swapped at runtime, and class initialization makes
 * them visible to every thread once the class has loaded.
 */
package com.jalrolix.timeep.service;

import com.jalrolix.timeep.dao.EBolgDao;
import com.jalrolix.timeep.dao.JwzxDao;
import com.jalrolix.timeep.dao.LearningCenterDao;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.dao.PrivateLetterDao;
import com.jalrolix.timeep.dao.UserDao;
import com.jalrolix.timeep.dao.XyzxDao;
import com.jalrolix.timeep.dao.impl.EBolgDaoimpl;
import com.jalrolix.timeep.dao.impl.JwzxDaoimpl;
import com.jalrolix.timeep.dao.impl.LearningCenterDaoimpl;
import com.jalrolix.timeep.dao.impl.ModuleDaoimpl;
import com.jalrolix.timeep.dao.impl.PrivateLetterDaoimpl;
import com.jalrolix.timeep.dao.impl.UserDaoimpl;
import com.jalrolix.timeep.dao.impl.XyzxDaoimpl;

/**
 * Hands out the data access objects; each is stateless, so one instance of each serves the app.
 */
public class RepositoryService {
	/**
	 * Created during class initialization; if any of these constructors throws, the class fails to
	 * load and none of the getters can be used.
	 */
	private static final UserDao userDao = new UserDaoimpl();
	private static final ModuleDao moduleDao = new ModuleDaoimpl();
	private static final EBolgDao eBolgDao = new EBolgDaoimpl();
	private static final JwzxDao jwzxDao = new JwzxDaoimpl();
	private static final LearningCenterDao learningCenterDao = new LearningCenterDaoimpl();
	private static final PrivateLetterDao privateLetterDao = new PrivateLetterDaoimpl();
	private static final XyzxDao xyzxDao = new XyzxDaoimpl();

	/**
	 * Returns the shared instance, never a new one, so anything it holds is seen by every caller.
	 */
	public static UserDao getUserDao() {
		return userDao;
	}

	public static ModuleDao getModuleDao() {
		return moduleDao;
	}

	public static EBolgDao getEBolgDao() {
		return eBolgDao;
	}

	public static JwzxDao getJwzxDao() {
		return jwzxDao;
	}

	public static LearningCenterDao getLearningCenterDao() {
		return learningCenterDao;
	}

	public static PrivateLetterDao getPrivateLetterDao() {
		return privateLetterDao;
	}

	public static XyzxDao getXyzxDao() {
		return xyzxDao;
	}
}
