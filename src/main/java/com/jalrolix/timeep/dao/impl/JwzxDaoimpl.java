/*
 * Implements the JwzxDao calls over SOAP, one request per method, with no state of its own. Each
 * method builds a SoapObject in WebConfig.SERVICE_NS under the operation name and adds its
 * arguments as in0, in1 and so on in parameter order. It fetches the envelope from the shared
 * ServiceSoap instance and returns the response text. Every method starts from and falls back to
 * an empty string. A caught SoapFault, a null envelope and a null response therefore all yield "",
 * and so does an empty reply.
 */
package com.jalrolix.timeep.dao.impl;

import com.jalrolix.timeep.dao.JwzxDao;
import com.jalrolix.timeep.utils.ServiceSoap;
import com.jalrolix.timeep.utils.WebConfig;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class JwzxDaoimpl implements JwzxDao{
	/**
	 * 获取班级学生列表
	 * @param id
	 * @param searchName
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 */
	@Override
	public String getClassStudentsList(String id, String searchName, int pageNumber,int pageSize) {
		// Starting at "" rather than null means callers never get null back, but also cannot
		// distinguish failure from an empty server reply.
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getClassStudentsList");
			sorpObject.addProperty("in0", id);
			sorpObject.addProperty("in1", searchName);
			// Explicit Integer.valueOf gives the same boxed property that the plain int arguments
			// in the other methods get through autoboxing.
			sorpObject.addProperty("in2", Integer.valueOf(pageNumber));
			sorpObject.addProperty("in3", Integer.valueOf(pageSize));
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getClassStudentsList", sorpObject);
			if(envelope != null){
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
	 * 课程表查询
	 */
	@Override
	public String getCurriculumByClassId(String id) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getCurriculumByClassId");
			sorpObject.addProperty("in0", id);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getCurriculumByClassId", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					result = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	
	@Override
	public String getCommentPage(String childId, String searchName, String sDay,String eDay,
			int pageNumber, int pageSize) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getCommentPage");
			sorpObject.addProperty("in0", childId);
			sorpObject.addProperty("in1", searchName);
			// sDay and eDay are passed through as given with no parsing or formatting, so their
			// format is the caller's responsibility.
			sorpObject.addProperty("in2", sDay);
			sorpObject.addProperty("in3", eDay);
			sorpObject.addProperty("in4", pageNumber);
			sorpObject.addProperty("in5", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getCommentPage", sorpObject);
			if(envelope != null){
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
	 * The first parameter is called classId in the interface and userId here. Only its position
	 * matters: whatever the caller passes first is sent as in0.
	 */
	@Override
	public String getResultsFBPage(String userId, String searchName, String sday, String eday, int pageIndex, int pageCount) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getResultsFBPage");
			
			// The two page ints go out as in4 and in5; the interface calls them pageNumber and
			// pageSize, and this method pageIndex and pageCount.
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", searchName);
			sorpObject.addProperty("in2", sday);
			sorpObject.addProperty("in3", eday);
			sorpObject.addProperty("in4", Integer.valueOf(pageIndex));
			sorpObject.addProperty("in5", Integer.valueOf(pageCount));
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getResultsFBPage", sorpObject);
			if(envelope != null){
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
	 * The interface names the first parameter childId; here it is userId, and either way it is
	 * sent as in0.
	 */
	@Override
	public String getResultMsgPage(String userId, String classId, String searchBatch, int pageIndex, int pageCount) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getResultMsgPage");
			
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", classId);
			sorpObject.addProperty("in2", searchBatch);
			sorpObject.addProperty("in3", Integer.valueOf(pageIndex));
			sorpObject.addProperty("in4", Integer.valueOf(pageCount));
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getResultMsgPage", sorpObject);
			if(envelope != null){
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
	 * Interface order is orgId, name, classId, type, while the names here are id, classId, userId,
	 * type. Values go out by position: the caller's second argument is sent as in1 and the third
	 * as in2, despite the different names.
	 */
	@Override
	public String getContactsList(String id,String classId,String userId,String type,int pageNumber, int pageSize) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getContactsList");
			sorpObject.addProperty("in0", id);
			sorpObject.addProperty("in1", classId);
			sorpObject.addProperty("in2", userId);
			sorpObject.addProperty("in3", type);
			sorpObject.addProperty("in4", pageNumber);
			sorpObject.addProperty("in5", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getContactsList", sorpObject);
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

	@Override
	public String deleteStudentComment(String commentId) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "deleteStudentComment");
			sorpObject.addProperty("in0", commentId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("deleteStudentComment", sorpObject);
			// The combined check relies on && short-circuiting, so getResponse is only reached
			// when an envelope exists.
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String addAddressBook(String timeebUserId, String timeUserName, String phoneNumber, String uploadBuffer) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "addAddressBook");
			sorpObject.addProperty("in0", timeebUserId);
			sorpObject.addProperty("in1", timeUserName);
			sorpObject.addProperty("in2", phoneNumber);
			// uploadBuffer is sent as a plain String property; nothing here encodes or checks its
			// size.
			sorpObject.addProperty("in3", uploadBuffer);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("addAddressBook", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String addStudentMark(String operatorUserId, String realClassId, String subjectId, String markYear, String markType, String markTitle, String subjectDate, String studentScore) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "addStudentMark");
			// All eight values, the score included, are Strings sent as in0 to in7 in declared
			// order, so numeric data travels as text and its format is left to the caller.
			sorpObject.addProperty("in0", operatorUserId);
			sorpObject.addProperty("in1", realClassId);
			sorpObject.addProperty("in2", subjectId);
			sorpObject.addProperty("in3", markYear);
			sorpObject.addProperty("in4", markType);
			sorpObject.addProperty("in5", markTitle);
			sorpObject.addProperty("in6", subjectDate);
			sorpObject.addProperty("in7", studentScore);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("addStudentMark", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String deleteStudentMarkSubjectById(String themeId) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "deleteStudentMarkSubjectById");
			// Deletes by id alone; the returned text is whatever the server sends, or "" on any
			// failure.
			sorpObject.addProperty("in0", themeId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("deleteStudentMarkSubjectById", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String updateStudentMark(String themeid, String studentScore) {
		String result = "";
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updateStudentMark");
			// themeid and studentScore are sent as in0 and in1 with no validation, mirroring the
			// single-id delete call above.
			sorpObject.addProperty("in0", themeid);
			sorpObject.addProperty("in1", studentScore);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updateStudentMark", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}
}
