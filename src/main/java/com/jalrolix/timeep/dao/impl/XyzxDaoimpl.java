/*
 * Each method here calls one remote SOAP operation and returns its reply as text. Every method
 * takes the same path. It builds a SoapObject in the WebConfig.SERVICE_NS namespace, named for the
 * operation, and adds its arguments as positional properties in0, in1 and so on. It then passes
 * the object to getEnvelope on the object from ServiceSoap.getServiceSoap() and returns the
 * envelope's response via toString. The class holds no fields, so calls are independent and may
 * come in any order. A null envelope, a null response and a caught SoapFault all give the empty
 * string.
 */
package com.jalrolix.timeep.dao.impl;

import com.jalrolix.timeep.dao.XyzxDao;
import com.jalrolix.timeep.utils.ServiceSoap;
import com.jalrolix.timeep.utils.WebConfig;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Implements XyzxDao as a set of one-call methods that share no state. Because failures are folded
 * into an empty String, a caller cannot tell an empty reply from a failed call by the return value
 * alone.
 */
public class XyzxDaoimpl implements XyzxDao {

	/**
	 * Sends seven arguments in a fixed order: orgId, title, the sDay to eDay range, publishMan,
	 * then the paging pair pageNumber and pageSize.
	 */
	@Override
	public String getNewsPage(int orgId, String title, String sDay,
			String eDay, String publishMan, int pageNumber, int pageSize) {
		// Starts as the empty string so that every path that skips the assignment below returns ""
		// rather than null, including a caught SoapFault.
		String result = "";
		try {
			// The operation name here names the remote method, and the same text is passed again
			// to getEnvelope two lines down, so a rename has to change both.
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getNewsPage");
			// Properties are keyed by position, and ksoap2 writes them in the order they are
			// added, so this sequence has to follow the remote parameter list. The int arguments
			// are boxed to Integer and sent as numbers, the others as strings.
			sorpObject.addProperty("in0", orgId);
			sorpObject.addProperty("in1", title);
			sorpObject.addProperty("in2", sDay);
			sorpObject.addProperty("in3", eDay);
			sorpObject.addProperty("in4", publishMan);
			sorpObject.addProperty("in5", pageNumber);
			sorpObject.addProperty("in6", pageSize);
			// Whatever getEnvelope returns is used as is; the only check made on it is the null
			// test below.
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getNewsPage", sorpObject);
			// The envelope is tested first so that getResponse is never called on null.
			if (envelope != null) {
				// getResponse is called twice, once to test and once to read. If the body carries
				// a SOAP fault, ksoap2 throws SoapFault here, and control jumps to the catch with
				// result still empty.
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			// Only SoapFault is caught. Since the method declares no checked exceptions, anything
			// else leaving getEnvelope or getResponse is unchecked and reaches the caller instead
			// of becoming "".
			e.printStackTrace();
		}
		// The reply is not parsed here. The caller gets exactly what the response object's
		// toString yields, or "" on any of the three failure paths.
		return result;
	}

	/**
	 * Five positional arguments: realClassId at in0, day at in1, title at in2, then pageNumber at
	 * in3 and pageSize at in4. The three ints go out as numbers.
	 */
	@Override
	public String getAnnouncementPage(int realClassId, String day,
			String title, int pageNumber, int pageSize) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getAnnouncementPage");
			sorpObject.addProperty("in0", realClassId);
			sorpObject.addProperty("in1", day);
			sorpObject.addProperty("in2", title);
			sorpObject.addProperty("in3", pageNumber);
			sorpObject.addProperty("in4", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getAnnouncementPage", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Two string arguments go out unchanged: the notice JSON text at in0 and img at in1. No
	 * conversion or length check is applied to either.
	 */
	@Override
	public String addClassNotice(String RealClassNoticeJson, String img) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"addClassNotice");
			sorpObject.addProperty("in0", RealClassNoticeJson);
			sorpObject.addProperty("in1", img);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("addClassNotice", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A single-argument call. noticeId is a String here, so it is sent as text exactly as the
	 * caller formatted it.
	 */
	@Override
	public String delClassNotice(String noticeId) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"delClassNotice");
			sorpObject.addProperty("in0", noticeId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("delClassNotice", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The date range sDay and eDay sits between the int class id at in0 and the paging pair at in3
	 * and in4.
	 */
	@Override
	public String getResourcesFilePage(int realClassID, String sDay,
			String eDay, int pageNumber, int pageSize) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getResourcesFilePage");
			sorpObject.addProperty("in0", realClassID);
			sorpObject.addProperty("in1", sDay);
			sorpObject.addProperty("in2", eDay);
			sorpObject.addProperty("in3", pageNumber);
			sorpObject.addProperty("in4", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getResourcesFilePage", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * realClassId is a String here, unlike the int in getAnnouncementPage, so it is serialized as
	 * a string value. The serialized type follows the Java parameter type, not the name.
	 */
	@Override
	public String getWorkList(String realClassId, String day, int pageNumber,
			int pageSize) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getWorkList");
			sorpObject.addProperty("in0", realClassId);
			sorpObject.addProperty("in1", day);
			sorpObject.addProperty("in2", pageNumber);
			sorpObject.addProperty("in3", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getWorkList", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The Java method name does not match the remote operation it calls.
	 */
	@Override
	public String getHomeWorkByTime(String userId, String userType,
			String realClassId, String startDay, String endDay) {
		String result = "";
		try {
			// The request targets getWorkListbyTime, not getHomeWorkByTime, and getEnvelope below
			// receives the same name.
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getWorkListbyTime");
			// Order is userId, userType, realClassId, then the startDay to endDay range, in0
			// through in4.
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", userType);
			sorpObject.addProperty("in2", realClassId);
			sorpObject.addProperty("in3", startDay);
			sorpObject.addProperty("in4", endDay);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getWorkListbyTime", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Argument layout is the same as getNewsPage, seven properties in the same order and types;
	 * only the operation name differs.
	 */
	@Override
	public String getActivityPage(int orgId, String title, String sDay,
			String eDay, String publishMan, int pageNumber, int pageSize) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getActivityPage");
			sorpObject.addProperty("in0", orgId);
			sorpObject.addProperty("in1", title);
			sorpObject.addProperty("in2", sDay);
			sorpObject.addProperty("in3", eDay);
			sorpObject.addProperty("in4", publishMan);
			sorpObject.addProperty("in5", pageNumber);
			sorpObject.addProperty("in6", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getActivityPage", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends userId at in0 and activityId at in1. The reply text is returned raw, so reading it as
	 * a yes or no is left to the caller.
	 */
	@Override
	public String judgeActivityJoin(String userId, String activityId) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"judgeActivityJoin");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", activityId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("judgeActivityJoin", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The request targets an operation named exactly joniActivity, spelled that way in both places
	 * below. Arguments use the same userId then activityId order as judgeActivityJoin.
	 */
	@Override
	public String joniActivity(String userId, String activityId) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"joniActivity");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", activityId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("joniActivity", sorpObject);
			if (envelope != null) {
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Paging arguments follow activityId, so pageNumber is in1 and pageSize is in2 here, not the
	 * later slots used by the news and activity pages.
	 */
	@Override
	public String getWritingList(String activityId, int pageNumber, int pageSize) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getWritingList");
			sorpObject.addProperty("in0", activityId);
			sorpObject.addProperty("in1", pageNumber);
			sorpObject.addProperty("in2", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getWritingList", sorpObject);
			// Without braces, this outer if governs only the inner if statement. The behaviour is
			// the same as the braced nesting in the methods above.
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends one prebuilt string at in0; this layer does no validation or encoding of it.
	 */
	@Override
	public String prePackageReview(String item) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"prePackageReview");
			sorpObject.addProperty("in0", item);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("prePackageReview", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Has the same one-argument shape as prePackageReview and differs only in the operation name.
	 */
	@Override
	public String microclassReview(String item) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"microclassReview");
			sorpObject.addProperty("in0", item);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("microclassReview", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * packageId is a String and sDay a single day, followed by the paging pair at in2 and in3.
	 */
	@Override
	public String getPackageReview(String packageId, String sDay,
			int pageNumber, int pageSize) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getPackageReview");
			sorpObject.addProperty("in0", packageId);
			sorpObject.addProperty("in1", sDay);
			sorpObject.addProperty("in2", pageNumber);
			sorpObject.addProperty("in3", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getPackageReview", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取微课评论
	 */
	@Override
	public String getMicroclassReview(String classId, int pageNumber,
			int pageSize) {
		// classId goes as a string at in0, with paging at in1 and in2.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getMicroclassReview");
			sorpObject.addProperty("in0", classId);
			sorpObject.addProperty("in1", pageNumber);
			sorpObject.addProperty("in2", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getMicroclassReview", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Two strings, item at in0 and imgString at in1. Any size limit on imgString is left to the
	 * remote side, since nothing here checks it.
	 */
	@Override
	public String publishWorks(String item, String imgString) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"publishWorks");
			sorpObject.addProperty("in0", item);
			sorpObject.addProperty("in1", imgString);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("publishWorks", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shares the operation name getHomeWorkDetails with the six-argument overload below. This form
	 * sends four properties, in0 to in3.
	 */
	@Override
	public String getHomeWorkDetails(String realClassId, String subjectName,
			String sDay, String type) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getHomeWorkDetails");
			// In this form in1 carries subjectName and in3 carries type.
			sorpObject.addProperty("in0", realClassId);
			sorpObject.addProperty("in1", subjectName);
			sorpObject.addProperty("in2", sDay);
			sorpObject.addProperty("in3", type);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getHomeWorkDetails", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Adds userId and eDay to the four-argument form while calling the same operation.
	 */
	@Override
	public String getHomeWorkDetails(String realClassId, String userId, String subjectName,
			String sDay, String eDay, String type) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getHomeWorkDetails");
			sorpObject.addProperty("in0", realClassId);
			// userId takes in1 and pushes subjectName to in2 and sDay to in3. So in1 means
			// something different here than in the four-argument overload, and mixing the two
			// orders would send the wrong values.
			sorpObject.addProperty("in1", userId);
			sorpObject.addProperty("in2", subjectName);
			sorpObject.addProperty("in3", sDay);
			sorpObject.addProperty("in4", eDay);
			sorpObject.addProperty("in5", type);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getHomeWorkDetails", sorpObject);
			// The && short-circuits, so getResponse runs only on a non-null envelope, with the
			// same effect as the nested ifs elsewhere.
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Six string arguments: the user pair (userId, userType) first, then realClassId, subjectName,
	 * sDay and type, in0 to in5.
	 */
	@Override
	public String getJobDetails(String userId, String userType,
			String realClassId, String subjectName, String sDay, String type) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getJobDetails");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", userType);
			sorpObject.addProperty("in2", realClassId);
			sorpObject.addProperty("in3", subjectName);
			sorpObject.addProperty("in4", sDay);
			sorpObject.addProperty("in5", type);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getJobDetails", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Three strings identify the target: realClassId, subjectName and sDay, in that order.
	 */
	@Override
	public String updateHomeWorkState(String realClassId, String subjectName,
			String sDay) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"updateHomeWorkState");
			sorpObject.addProperty("in0", realClassId);
			sorpObject.addProperty("in1", subjectName);
			sorpObject.addProperty("in2", sDay);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("updateHomeWorkState", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 个人首页
	 */
	@Override
	public String getPersonalHomePage(String visitUserId,
			String beenVistUserId) {
		// The visitor id goes first at in0 and the visited user's id at in1; swapping them changes
		// which user is which on the remote side.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getPersonalHomePage");
			sorpObject.addProperty("in0", visitUserId);
			sorpObject.addProperty("in1", beenVistUserId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getPersonalHomePage", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 关注他人
	 */
	@Override
	public String attentionTo(String visitUserId, String beenVistUserId) {
		// Uses the same visitor-then-visited order as getPersonalHomePage.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"attentionTo");
			sorpObject.addProperty("in0", visitUserId);
			sorpObject.addProperty("in1", beenVistUserId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("attentionTo", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除会话
	 */
	@Override
	public String deleteMessageSessionInfo(String userId, String sessionUserId) {
		// userId at in0 and sessionUserId at in1, both sent as strings.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"deleteMessageSessionInfo");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", sessionUserId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("deleteMessageSessionInfo", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}
/**
 * 获得今日作业详情
 */
	@Override
	public String getTodayHomeWorkInfo(String realClassId, String sDays) {
		// Two strings: realClassId and the day text sDays.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getTodayHomeWorkInfo");
			sorpObject.addProperty("in0", realClassId);
			sorpObject.addProperty("in1", sDays);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getTodayHomeWorkInfo", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取作业详情
	 */
	@Override
	public String getTodayHomeWorkInfos(String userId, String userType,
			String realClassId, String sDays) {
		// Extends getTodayHomeWorkInfo's arguments with userId and userType in front. That moves
		// realClassId to in2 and sDays to in3, and targets a separate operation ending in Infos.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getTodayHomeWorkInfos");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", userType);
			sorpObject.addProperty("in2", realClassId);
			sorpObject.addProperty("in3", sDays);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getTodayHomeWorkInfos", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}
// 获取作品评论
	@Override
	public String getWriteReviewPage(int wriId, String sDay, int pageNumber,
			int pageSize) {
		// wriId is an int and goes as a number. sDay is at in1 and paging at in2 and in3.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getWriteReviewPage");
			sorpObject.addProperty("in0", wriId);
			sorpObject.addProperty("in1", sDay);
			sorpObject.addProperty("in2", pageNumber);
			sorpObject.addProperty("in3", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getWriteReviewPage", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 *  添加活动评论
	 */
	@Override
	public String addActivityReview(String item) {
		// A single string at in0; the same shape as addWriteReview and addStudentComment, which
		// differ only in operation name.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"addActivityReview");
			sorpObject.addProperty("in0", item);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("addActivityReview", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 添加作品评论
	 */
	@Override
	public String addWriteReview(String item) {
		// Sends the prepared item string at in0 to the addWriteReview operation.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"addWriteReview");
			sorpObject.addProperty("in0", item);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("addWriteReview", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String addStudentComment(String item) {
		// Sends the prepared item string at in0 to the addStudentComment operation.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"addStudentComment");
			sorpObject.addProperty("in0", item);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("addStudentComment", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getActivityReviewPage(int activityId, String sDay,
			int pageNumber, int pageSize) {
		// Has the same layout as getWriteReviewPage, with an int activityId at in0 instead of
		// wriId.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getActivityReviewPage");
			sorpObject.addProperty("in0", activityId);
			sorpObject.addProperty("in1", sDay);
			sorpObject.addProperty("in2", pageNumber);
			sorpObject.addProperty("in3", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getActivityReviewPage", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getSubjectList(String orgId) {
		// orgId is a String here but an int in getNewsPage, so the two send it with different
		// serialized types.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getSubjectList");
			sorpObject.addProperty("in0", orgId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getSubjectList", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String addTodayHomeWork(String item, String imgPath) {
		// The item text goes at in0 and imgPath at in1. The path string is sent as given, and no
		// file is read here.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"addTodayHomeWork");
			sorpObject.addProperty("in0", item);
			sorpObject.addProperty("in1", imgPath);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("addTodayHomeWork", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String favourWriting(int wri_id, int userId) {
		// Both ids are ints: wri_id at in0 and userId at in1, each boxed and sent as a number.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"favourWriting");
			sorpObject.addProperty("in0", wri_id);
			sorpObject.addProperty("in1", userId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("favourWriting", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}
/**
 * 获取学校动态
 */
	@Override
	public String getNewsPage1(int orgId, String title, String sDay,
			String eDay, String publishMan, int contentLen, int pageNumber,
			int pageSize) {
		// Compared with getNewsPage, contentLen is inserted at in5, which shifts pageNumber to in6
		// and pageSize to in7. For example, a caller passing paging 1 and 10 sends in6=1 and
		// in7=10.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getNewsPage1");
			sorpObject.addProperty("in0", orgId);
			sorpObject.addProperty("in1", title);
			sorpObject.addProperty("in2", sDay);
			sorpObject.addProperty("in3", eDay);
			sorpObject.addProperty("in4", publishMan);
			sorpObject.addProperty("in5", contentLen);
			sorpObject.addProperty("in6", pageNumber);
			sorpObject.addProperty("in7", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getNewsPage1", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String  getCommentTempletPage(String userId, int pageNumber, int pageSize) {
		// userId is at in0 and the paging pair at in1 and in2.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,
					"getCommentTempletPage");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", pageNumber);
			sorpObject.addProperty("in2", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getCommentTempletPage", sorpObject);
			if (envelope != null)
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String findPageListByUserId(String userId, String paperName, String subjectName, String startDate, String endDate, int pageNumber, int pageSize) {
		// Seven arguments: userId, then the filters paperName and subjectName, the startDate to
		// endDate range, and paging at in5 and in6.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findPageListByUserId");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", paperName);
			sorpObject.addProperty("in2", subjectName);
			sorpObject.addProperty("in3", startDate);
			sorpObject.addProperty("in4", endDate);
			sorpObject.addProperty("in5", pageNumber);
			sorpObject.addProperty("in6", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findPageListByUserId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String onlinePaperLibJobDecorate(String jobName, String subjectId, String gradeId, String realClassId, String userId, String docId) {
		// Six strings in order: jobName, subjectId, gradeId, realClassId, userId and docId, at in0
		// to in5.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "onlinePaperLibJobDecorate");
			sorpObject.addProperty("in0", jobName);
			sorpObject.addProperty("in1", subjectId);
			sorpObject.addProperty("in2", gradeId);
			sorpObject.addProperty("in3", realClassId);
			sorpObject.addProperty("in4", userId);
			sorpObject.addProperty("in5", docId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("onlinePaperLibJobDecorate", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getSubjectListByTeacherId(String schoolId, String userId) {
		// schoolId is at in0 and userId at in1.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getSubjectListByTeacherId");
			sorpObject.addProperty("in0", schoolId);
			sorpObject.addProperty("in1", userId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getSubjectListByTeacherId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String findOnlinePaperInfoByJobId(String jobId, String userId) {
		// jobId is at in0 and userId at in1; the reply text is returned without parsing.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findOnlinePaperInfoByJobId");
			sorpObject.addProperty("in0", jobId);
			sorpObject.addProperty("in1", userId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findOnlinePaperInfoByJobId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String sharePrePackage(String params, int in1, int in2, String in3) {
		// The Java parameters in1, in2 and in3 map one-to-one onto the properties of the same
		// names, while params goes to in0. in1 and in2 are ints and go out as numbers.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "sharePrePackage");
			sorpObject.addProperty("in0", params);
			sorpObject.addProperty("in1", in1);
			sorpObject.addProperty("in2", in2);
			sorpObject.addProperty("in3", in3);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("sharePrePackage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getTodayHomeWorkCount(String realClassId, String date, String userId) {
		// Three strings: realClassId, date and userId, in0 to in2.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getTodayHomeWorkCount");
			sorpObject.addProperty("in0", realClassId);
			sorpObject.addProperty("in1", date);
			sorpObject.addProperty("in2", userId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getTodayHomeWorkCount", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		// As with the other methods, the result is "" unless a non-null response arrives without a
		// SOAP fault.
		return result;
	}
}
