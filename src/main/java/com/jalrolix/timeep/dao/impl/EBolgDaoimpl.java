/*
 * Implements the EBolgDao calls as SOAP requests with no state of its own. Each method builds a
 * SoapObject in WebConfig.SERVICE_NS named after the operation and adds its arguments as in0, in1
 * and so on in parameter order. It hands the object to the shared ServiceSoap instance's
 * getEnvelope under the same operation name and returns the response's toString(). A SoapFault is
 * caught and printed, and a missing envelope or response leaves no result. Every method then
 * returns null, except getEBolgPage, which returns an empty string.
 */
package com.jalrolix.timeep.dao.impl;

import com.jalrolix.timeep.dao.EBolgDao;
import com.jalrolix.timeep.utils.ServiceSoap;
import com.jalrolix.timeep.utils.WebConfig;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * E博dao类
 *
 */
public class EBolgDaoimpl implements EBolgDao{

	/**
	 * returnVal is set only when both the envelope and its response are non-null, so any failure
	 * reaches the caller as null.
	 */
	@Override
	public String getCircleList(String id) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getCircleList");
			// The request carries the element name in0, not the Java parameter name, so reordering
			// or renaming these addProperty calls changes which server parameter receives each
			// value.
			sorpObject.addProperty("in0", id);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getCircleList", sorpObject);
			if(envelope != null){
				// getResponse can itself throw SoapFault when the reply body is a fault, which is
				// why the check sits inside the try.
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String getRelaClassCirlInfo(String userId, int CirlId) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getRelaClassCirlInfo");
			sorpObject.addProperty("in0", userId);
			// The int argument is added boxed as an Integer property, unlike the String ids.
			sorpObject.addProperty("in1", CirlId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getRelaClassCirlInfo", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String getCircleUsersPage(String userId, int CirlId,
			int classifyId, int pageNumber, int pageSize) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getCircleUsersPage");
			// Worked example: getCircleUsersPage("42", 7, 0, 1, 20) sends in0="42", in1=7, in2=0,
			// in3=1, in4=20.
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", CirlId);
			sorpObject.addProperty("in2", classifyId);
			sorpObject.addProperty("in3", pageNumber);
			sorpObject.addProperty("in4", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getCircleUsersPage", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String sendEboTalkAboutInfo(String itemInfo, String imgs) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"sendEboTalkAboutInfo");
			sorpObject.addProperty("in0", itemInfo);
			// The image data arrives already as one String; no encoding or splitting happens here.
			sorpObject.addProperty("in1", imgs);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("sendEboTalkAboutInfo", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String cancelAttention(String itemInfo, String EboUserId) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"cancelAttention");
			// itemInfo goes out first and EboUserId second, matching the interface's parameter
			// order.
			sorpObject.addProperty("in0", itemInfo);
			sorpObject.addProperty("in1", EboUserId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("cancelAttention", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String getAttentionPage(String UserId, String trueName,
			int pageNumber, int pageSize) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getAttentionPage");
			sorpObject.addProperty("in0", UserId);
			sorpObject.addProperty("in1", trueName);
			sorpObject.addProperty("in2", pageNumber);
			sorpObject.addProperty("in3", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getAttentionPage", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String getReviewPageInfo(String TalkAboutId, int pageNumber,
			int pageSize) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getReviewPageInfo");
			sorpObject.addProperty("in0", TalkAboutId);
			sorpObject.addProperty("in1", pageNumber);
			sorpObject.addProperty("in2", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getReviewPageInfo", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String getEboTalkDetails(String EboTalkAboutInfoId) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getEboTalkDetails");
			sorpObject.addProperty("in0", EboTalkAboutInfoId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getEboTalkDetails", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String reviewTalkAboutInfo(String getReviewPageInfo) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"reviewTalkAboutInfo");
			sorpObject.addProperty("in0", getReviewPageInfo);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("reviewTalkAboutInfo", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String getEBolgPage(String UserId, int CirlId,
			int pageNumber, int pageSize) {
		
		// Returns as soon as a response exists. Every other path, including a caught SoapFault,
		// falls through to the empty string, so callers here see "" on failure rather than the
		// null the other methods give.
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"getEBolgPage");
			sorpObject.addProperty("in0", UserId);
			sorpObject.addProperty("in1", CirlId);
			sorpObject.addProperty("in2", pageNumber);
			sorpObject.addProperty("in3", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getEBolgPage", sorpObject);
			// The && short-circuits, so getResponse is never called on a null envelope.
			if(envelope != null && envelope.getResponse() != null){
				return envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public String LaudOrDeleteLaud(String userLogBook, String bloggerId,
			String temInfoId, int status) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"LaudOrDeleteLaud");
			sorpObject.addProperty("in0", userLogBook);
			sorpObject.addProperty("in1", bloggerId);
			sorpObject.addProperty("in2", temInfoId);
			// status is not checked; it is sent as in3 exactly as given.
			sorpObject.addProperty("in3", status);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("LaudOrDeleteLaud", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public String delEBlog(String id) {
		// A null return covers a fault, a null envelope and a null response alike, so the caller
		// cannot tell these apart.
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS,"delEBlog");
			sorpObject.addProperty("in0", id);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("delEBlog", sorpObject);
			if(envelope != null){
				if (envelope.getResponse() != null) {
					returnVal = envelope.getResponse().toString();
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

}
