/*
 * Calls three private-letter operations on the SOAP service: sending a message, paging through
 * sent-message records and paging through one conversation. Each method packs its arguments into a
 * SoapObject as positional properties in0, in1 and so on. It passes that object to the shared
 * ServiceSoap envelope call under the same operation name and returns the response as a string. A
 * missing envelope, an empty response or a SoapFault all give null.
 */
package com.jalrolix.timeep.dao.impl;

import com.jalrolix.timeep.dao.PrivateLetterDao;
import com.jalrolix.timeep.utils.ServiceSoap;
import com.jalrolix.timeep.utils.WebConfig;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PrivateLetterDaoimpl implements PrivateLetterDao {

	@Override
	public String sentMessage(String recipientIds, String dispatcherId, String content) {
		String returnVal = null;
		try {
			// The operation name here must match the one passed to getEnvelope. The in0..in2 order
			// is the service's parameter order, so reordering these lines changes which value the
			// server reads as which.
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "sentMessage");
			sorpObject.addProperty("in0", recipientIds);
			sorpObject.addProperty("in1", dispatcherId);
			sorpObject.addProperty("in2", content);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("sentMessage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				returnVal = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}
	
	@Override
	public String getMessageSendInfoPage(String userId, String trueName, String content, String sDay, String eDay, 
			int pageNumber, int pageSize) {
		String returnVal = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getMessageSendInfoPage");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", trueName);
			sorpObject.addProperty("in2", content);
			sorpObject.addProperty("in3", sDay);
			sorpObject.addProperty("in4", eDay);
			// The two int page arguments are boxed and sent as numeric properties, unlike the
			// string filters before them.
			sorpObject.addProperty("in5", pageNumber);
			sorpObject.addProperty("in6", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getMessageSendInfoPage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				returnVal = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}
	
	@Override
	public String getMessageSeesionPage(String recipientId, String dispatcherId, int pageNumber, int pageSize) {
		String returnVal = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getMessageSeesionPage");
			sorpObject.addProperty("in0", recipientId);
			sorpObject.addProperty("in1", dispatcherId);
			sorpObject.addProperty("in2", pageNumber);
			sorpObject.addProperty("in3", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getMessageSeesionPage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				returnVal = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return returnVal;
	}

}
