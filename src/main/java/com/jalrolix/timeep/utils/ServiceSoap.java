/*
 * Calls SOAP web service operations with ksoap2 through JalrolixHttpTransportSE. getEnvelope sends
 * to the endpoint and namespace in WebConfig, while getEnvelopeToPush sends to this instance's
 * ADDRESS and NAMESPACE; updateState builds its request and goes through the second path. ADDRESS
 * starts with a default, can be replaced from the SETTING preferences by the Activity constructor,
 * or can be set directly. getServiceSoap hands out one lazily created instance that keeps the
 * default.
 */
package com.jalrolix.timeep.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public final class ServiceSoap {
    /**
     * Name of the SharedPreferences file holding the IP and DUANKOU entries.
     */
    private static String SETTING_INFOS = "SETTING";
    private static ServiceSoap serviceSoap = null;
    private String NAMESPACE = "http://jwebservice.env.pushserver.example/";
    /**
     * Applied to envelope.dotNet only in getEnvelopeToPush; getEnvelope leaves the envelope's own
     * default.
     */
    private boolean IsDotNet = false;
    private String ADDRESS = "http://192.168.1.9:8080/PushServer/JWebServicePort?wsdl";

    /**
     * 空构造方法，使用默认地址
     * */
    public ServiceSoap(){

    }

    /**
     * 此构造方法主要实现对activity传值对象的实例化与变量的赋值。
     */
    public ServiceSoap(Activity activity){
        // The address is replaced only when both IP and port are
        // non-empty, and the path then becomes /Service.asmx?wsdl.
        SharedPreferences sp_setting = activity.getSharedPreferences(SETTING_INFOS, Activity.MODE_PRIVATE);
        // A missing key reads as "", which counts as not set.
        String strIp = sp_setting.getString("IP", "");
        String strPort = sp_setting.getString("DUANKOU", "");
        if(!strIp.equals("")&&!strPort.equals("")){
            ADDRESS = "http://"+strIp+":"+strPort+"/Service.asmx?wsdl";
        }
    }

    /**
     * 此方法获取空间内唯一实例。
     */
    public static ServiceSoap getServiceSoap(){
        // Created on first call with the no-argument constructor, so the shared instance ignores
        // saved preferences unless setADDRESS is called.
        if(serviceSoap == null){
            serviceSoap = new ServiceSoap();
        }
        return serviceSoap;
    }

    /**
     * 此方法主要是连接服务器，采用的SoapSerializationEnvelope的 方式。
     * 此处主要是对取得soapObject物件的软件包的再一次包装，增加序列号的功能。
     * 并连接服务器返回所需结果集
     * @param METHOD_NAME  为所需要调取的结果集用的方法名。
     */
    public SoapSerializationEnvelope getEnvelope(String METHOD_NAME,SoapObject soapObject) {
        // The SOAP action is WebConfig.SERVICE_NS followed by METHOD_NAME. On an IOException or
        // XmlPullParserException the message is printed and null is returned, so callers must
        // check for null; other exceptions propagate.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.bodyOut = soapObject;
        envelope.setOutputSoapObject(soapObject);
        JalrolixHttpTransportSE androidHttpTransport = new JalrolixHttpTransportSE(WebConfig.SERVICE_URL);
        try {
            androidHttpTransport.call(WebConfig.SERVICE_NS + METHOD_NAME, envelope);
        } catch (IOException e) {
            System.out.println("IOE is "+e.getMessage());
            envelope = null;
        } catch (XmlPullParserException e) {
            System.out.println("xmlPull is "+e.getMessage());
            envelope = null;
        }
        return envelope;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }


    /**
     * Sends pushId and userId as string parameters named arg0 and arg1 to updateStateByPidAndUid
     * and returns the response's text. Returns "" when the call failed (null envelope) or the
     * response is null. It also returns "" when getResponse throws a SoapFault because the server
     * answered with a fault.
     */
    public String updateState(String pushId,String userId){
        String result ="";
        try{
            // 指定WebService的命名空间和调用的方法名
            SoapObject sorpObject = new SoapObject(NAMESPACE, "updateStateByPidAndUid");

            PropertyInfo pushIdInfo = new PropertyInfo();
            pushIdInfo.setName("arg0");
            pushIdInfo.setType(PropertyInfo.STRING_CLASS);
            sorpObject.addProperty(pushIdInfo, pushId);

            PropertyInfo userIdInfo = new PropertyInfo();
            userIdInfo.setName("arg1");
            userIdInfo.setType(PropertyInfo.STRING_CLASS);
            sorpObject.addProperty(userIdInfo, userId);

            // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
            SoapSerializationEnvelope envelope = getEnvelopeToPush("updateStateByPidAndUid",sorpObject);
            if(envelope == null || envelope.getResponse() == null){
                result = "";
            }else{
                result = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as getEnvelope but aimed at ADDRESS, with NAMESPACE + METHOD_NAME as the SOAP
     * action and dotNet set from IsDotNet; transport and parse errors are printed and give null.
     */
    public SoapSerializationEnvelope getEnvelopeToPush(String METHOD_NAME,SoapObject soapObject) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = IsDotNet;
        envelope.bodyOut = soapObject;
        envelope.setOutputSoapObject(soapObject);
        JalrolixHttpTransportSE androidHttpTransport = new JalrolixHttpTransportSE(ADDRESS);
        try {
            // 调用WebService
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
        } catch (IOException e) {
            e.printStackTrace();
            envelope = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            envelope = null;
        }
        return envelope;
    }

}
