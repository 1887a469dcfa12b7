/*
 * Wraps each remote learning-center operation as a SOAP call and hands back the service's reply as
 * text. Every method follows one path: it builds a SoapObject in the WebConfig.SERVICE_NS
 * namespace, named after the operation, and adds any arguments as in0, in1 and onward. It then
 * passes that object with the same operation name to the shared ServiceSoap instance through
 * getEnvelope and turns the envelope's response into a String. A null return means no envelope, no
 * response or a SoapFault; any other exception is not caught here and reaches the caller. The
 * class has no fields, so the methods share no state of their own and can be called in any order.
 */
package com.jalrolix.timeep.dao.impl;

import com.jalrolix.timeep.dao.LearningCenterDao;
import com.jalrolix.timeep.utils.ServiceSoap;
import com.jalrolix.timeep.utils.WebConfig;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Implements LearningCenterDao with no fields of its own; every method depends only on
 * ServiceSoap.getServiceSoap() for transport, so any settings held by that instance apply to every
 * call here. Reading the returned text into objects is left to the callers.
 */
public class LearningCenterDaoimpl implements LearningCenterDao {
    /**
     * 在线课堂页面(视频播放页)
     * @param userId(用户标识)
     * @param userType(用户类型)
     * @param realClassID(班级唯一标识)
     * @param title(标题)
     * @param sDay(开始时间)
     * @param eDay(结束时间)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String getOnlineClassPage(int userId, String userType, int realClassID, String title, String sDay, String eDay,
            int pageNumber, int pageSize) {
        // Stays null unless a response is read, so a caller sees the same null for a fault, a
        // missing envelope or a reply without a body value and cannot tell them apart.
        String returnVal = null;
        try{
            // The operation name appears twice, here and in the getEnvelope call below; both are
            // separate literals, so renaming the operation means changing both to the same text.
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getOnlineClassPage");
            // userId and realClassID are int and are added as boxed Integer values, while userType
            // and the two day bounds stay Strings; the index in each name (in0 to in7) is what
            // ties a value to its place in the service call, so the eight values must keep this
            // numbering.
            sorpObject.addProperty("in0", userId);
            sorpObject.addProperty("in1", userType);
            sorpObject.addProperty("in2", realClassID);
            sorpObject.addProperty("in3", title);
            sorpObject.addProperty("in4", sDay);
            sorpObject.addProperty("in5", eDay);
            // pageNumber and pageSize are passed through unchecked; whether paging starts at 0 or
            // 1 and what a zero or negative size does is left to the service.
            sorpObject.addProperty("in6", pageNumber);
            sorpObject.addProperty("in7", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getOnlineClassPage", sorpObject);
            // The first check covers a null from getEnvelope, the second keeps toString from being
            // called on a null response; without either, the method would throw
            // NullPointerException instead of returning null.
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        // The text comes from the response's toString: for a SoapPrimitive that is its plain
        // value, for a SoapObject it is ksoap2's structured dump, so callers must know which form
        // the operation returns.
        return returnVal;
    }
    
    /**
     * 备课包列表信息
     * @param ocId(用户标识(UserID))
     * @param title(关键词)
     * @param bktype(学段、年级、号，0:全部)
     * @param sDay(时间)
     * @param eDay(时间)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String getPreparationFilePage(String ocId, String title, String bktype, String sDay, String eDay, int pageNumber,
            int pageSize) {
        // Follows the same null rule as getOnlineClassPage: null covers a fault, a missing
        // envelope and an empty response alike.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getPreparationFilePage");
            // Unlike getOnlineClassPage, the user identifier is a String here and there is no
            // user-type value, so seven values go out as in0 to in6, with bktype sent as text.
            sorpObject.addProperty("in0", ocId);
            sorpObject.addProperty("in1", title);
            sorpObject.addProperty("in2", bktype);
            sorpObject.addProperty("in3", sDay);
            sorpObject.addProperty("in4", eDay);
            // The paging pair sits at in5 and in6 because five filter values come before it;
            // adding a filter in front of them means renumbering both.
            sorpObject.addProperty("in5", pageNumber);
            sorpObject.addProperty("in6", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getPreparationFilePage", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 根据备课包ID查询备课包的步骤列表
     * @param stepId(备课包ID)
     * @return
     */
    @Override
    public String getStepListByStepId(String stepId) {
        // Single-argument lookup; the reply text is returned as it arrives, with the same null
        // rule as the methods above.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getStepListByStepId");
            // Only in0 is sent; a null stepId is added as a null-valued property rather than
            // rejected here.
            sorpObject.addProperty("in0", stepId);
           
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getStepListByStepId", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 根据用户标识(UserID)、关键字、年月查询作业
     * @param userId(用户标识(UserID))
     * @param title(关键词查询)
     * @param sDay(时间)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String getMarkQueryInfo(String userId, String title, String sDay, int pageNumber, int pageSize) {
        // Same null-or-text result as the other methods in this class.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getMarkQueryInfo");
            // Only a start day is sent, with no end day, so the service gets its date filter from
            // sDay alone; in3 and in4 are the paging pair.
            sorpObject.addProperty("in0", userId);
            sorpObject.addProperty("in1", title);
            sorpObject.addProperty("in2", sDay);
            sorpObject.addProperty("in3", pageNumber);
            sorpObject.addProperty("in4", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getMarkQueryInfo", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
               returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 根据作业ID、班级获取完成信息
     * @param homeWorkId(作业或考试标识)
     * @param realClassId(班级标识)
     * @param type(获取来源)
     * @param pageNumber(页面索引)
     * @param pageSize(每页个数)
     * @return
     */
    @Override
    public String getHomeWorkComplete(String homeWorkId, String realClassId, int type, int pageNumber, int pageSize) {
        // Returns the completion information as text, or null under the same rule as above.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getHomeWorkComplete");
            sorpObject.addProperty("in0", homeWorkId);
            sorpObject.addProperty("in1", realClassId);
            // type is an int code placed at in2 between the two String ids and the paging pair;
            // its allowed values are decided by the service, not checked here.
            sorpObject.addProperty("in2", type);
            sorpObject.addProperty("in3", pageNumber);
            sorpObject.addProperty("in4", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getHomeWorkComplete", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 网络课堂-查询资源信息
     * @param userId(用户ID)
     * @param title(标题)
     * @param subject(科目)
     * @param grade(年级)
     * @param sDay(时间)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String getNetWorkClassRoom(String userId, String title, String subject, String grade, String sDay, int pageNumber,
            int pageSize) {
        // Returns the resource list as text, or null when nothing could be read.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getNetWorkClassRoom");
            // All filters, including subject and grade, are Strings; only the paging pair at in5
            // and in6 is int. getNetWorkClassRoom2 further down sends the same shape of values to
            // a separately named operation.
            sorpObject.addProperty("in0", userId);
            sorpObject.addProperty("in1", title);
            sorpObject.addProperty("in2", subject);
            sorpObject.addProperty("in3", grade);
            sorpObject.addProperty("in4", sDay);
            sorpObject.addProperty("in5", pageNumber);
            sorpObject.addProperty("in6", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getNetWorkClassRoom", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
               returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 云课堂班级查询（班级查询：查看某个学生加入的所有的班级本周共有多少课程）
     * @param userId(用户id)
     * @return
     */
    @Override
    public String getWeekClassInfoList(String userId) {
        // One-argument query; no paging values are sent, so the whole result for the user comes
        // back in one reply.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getWeekClassInfoList");
            // Sends just the user id under in0.
            sorpObject.addProperty("in0", userId);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getWeekClassInfoList", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 班级共享资源分页查询
     * @param classId(班级唯一标识(realclassId))
     * @param resourceName(班级共享资源中的资源名称（resourceName）)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String findClassroomInfoResourcePage(String classId, String resourceName, int pageNumber, int pageSize) {
        // Returns one page of shared class resources as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findClassroomInfoResourcePage");
            // classId and resourceName are Strings at in0 and in1, paging at in2 and in3;
            // getClassResource below sends the same four-value shape to a different operation.
            sorpObject.addProperty("in0", classId);
            sorpObject.addProperty("in1", resourceName);
            sorpObject.addProperty("in2", pageNumber);
            sorpObject.addProperty("in3", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findClassroomInfoResourcePage", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
               returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 微课堂列表信息
     * @param userId(用户ID)
     * @param userType(用户类型)
     * @param searchKey(查询键)
     * @param filterType(筛选类型)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String getMicroClassListPage(int userId, int userType, String searchKey, int filterType, int pageNumber,
            int pageSize) {
        // Returns the micro class list as text, or null under the usual rule.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getMicroClassListPage");
            // Here userType and filterType are int, whereas getOnlineClassPage sends userType as a
            // String; the Java type of each value decides how ksoap2 writes it into the request.
            sorpObject.addProperty("in0", userId);
            sorpObject.addProperty("in1", userType);
            sorpObject.addProperty("in2", searchKey);
            sorpObject.addProperty("in3", filterType);
            sorpObject.addProperty("in4", pageNumber);
            sorpObject.addProperty("in5", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getMicroClassListPage", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
               returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 根据班级ID或用户UserID查询微课堂信息
     * @param userId(用户id)
     * @param orgID(班级ID)
     * @param realClassId(班级唯一标识(realclassId))
     * @param searchKey(名称)
     * @param filterType(筛选类型)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String getMicroClassPageByParentId(int userId, String orgID, String realClassId, String searchKey, int filterType, int pageNumber,
            int pageSize) {
        // Returns the micro class page as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getMicroClassPageByParentId");
            // userId is int while orgID and realClassId are both Strings; both class identifiers
            // are always sent, so a caller that has only one still passes some value for the
            // other.
            sorpObject.addProperty("in0", userId);
            sorpObject.addProperty("in1", orgID);
            sorpObject.addProperty("in2", realClassId);
            sorpObject.addProperty("in3", searchKey);
            sorpObject.addProperty("in4", filterType);
            sorpObject.addProperty("in5", pageNumber);
            sorpObject.addProperty("in6", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getMicroClassPageByParentId", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
               returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 云课堂课程市场查询
     * @param userId(用户id)
     * @param orgId(班级ID)
     * @param userType(用户类型)
     * @param classType(课程类型)
     * @param packageName(微课堂名称)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String qryMarketMicroclass(int userId, String orgId, int userType, int classType, String packageName, int pageNumber,
            int pageSize) {
        // Returns the course market page as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "qryMarketMicroclass");
            // The order is userId, orgId, userType, classType, then the name and paging pair;
            // getMicroClassListPage puts userType second, so argument lists for the two operations
            // are not interchangeable.
            sorpObject.addProperty("in0", userId);
            sorpObject.addProperty("in1", orgId);
            sorpObject.addProperty("in2", userType);
            sorpObject.addProperty("in3", classType);
            sorpObject.addProperty("in4", packageName);
            sorpObject.addProperty("in5", pageNumber);
            sorpObject.addProperty("in6", pageSize);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("qryMarketMicroclass", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }

    /**
     * 微课堂详情
     * @param classId(微课堂ID)
     * @return
     */
    @Override
    public String microClassDetailInfo(int classId) {
        // Returns the micro class detail as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "microClassDetailInfo");
            // The micro class id goes out as an int; microClassUpdateInfo further down likewise
            // sends a single int at in0, to another operation.
            sorpObject.addProperty("in0", classId);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("microClassDetailInfo", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
               returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }

    /**
     * 查询老师布置课后作业_作业管理
     * @param realClassId(班级标识)
     * @param userId(用户标识)
     * @param sday(开始时间)
     * @param eday(结束时间)
     * @param subject(科目)
     * @param workType(作业类型)
     * @param currentpage(页的索引)
     * @param pagesize(页的大小)
     * @return
     */
    @Override
    public String getWorkByParentId(String realClassId, String userId, String sday, String eday, String subject,
            int workType, int currentpage, int pagesize) {
        // Returns the homework page as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getWorkByParentId");
            // The class id comes first and the user id second here, unlike
            // findOnlineJobDistributionInfo, which sends the user id at in0 and the class id at
            // in1; workType, currentpage and pagesize are the three ints at the end.
            sorpObject.addProperty("in0", realClassId);
            sorpObject.addProperty("in1", userId);
            sorpObject.addProperty("in2", sday);
            sorpObject.addProperty("in3", eday);
            sorpObject.addProperty("in4", subject);
            sorpObject.addProperty("in5", workType);
            sorpObject.addProperty("in6", currentpage);
            sorpObject.addProperty("in7", pagesize);
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getWorkByParentId", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
               returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 作业管理-获取作业详情信息
     * @param realClassId(班级标识)
     * @param userId(用户标识)
     * @param childSubject(科目)
     * @param childTime(时间)
     * @param workType(作业、考试类型)
     * @return
     */
    @Override
    public String getWorkDetailsByParentId(String realClassId, String userId, String childSubject, String childTime,
            String workType) {
        // Returns the work details as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getWorkDetailsByParentId");
            // Same leading pair as getWorkByParentId, but workType travels as a String rather than
            // an int, and no paging values are sent.
            sorpObject.addProperty("in0", realClassId);
            sorpObject.addProperty("in1", userId);
            sorpObject.addProperty("in2", childSubject);
            sorpObject.addProperty("in3", childTime);
            sorpObject.addProperty("in4", workType);
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getWorkDetailsByParentId", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
               returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }

    /**
     * 查询在线作业(试卷)详细信息
     * @param jobId(在线作业ID)
     * @return
     */
    @Override
    public String findOnlineJobPaperListById(String jobId) {
        // Returns the paper details as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findOnlineJobPaperListById");
            // Only the job id is sent; findOnlineJobPaperListByUserId further down is the
            // per-student operation that adds student and class ids.
            sorpObject.addProperty("in0", jobId);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findOnlineJobPaperListById", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }
    
    /**
     * 云课堂预习课程包信息
     * @param userId(用户id)
     * @param userType(用户类型)
     * @param realClassId(班级ID)
     * @param searchKey(课程名称)
     * @param sDay(开始时间)
     * @param eDay(结束时间)
     * @param currentPage(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String getPrePackagePage(int userId, String userType, int realClassId, String searchKey, String sDay, String eDay,
            int currentPage, int pageSize) {
        // Returns one page of preview packages as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getPrePackagePage");
            // Same eight-slot shape as getOnlineClassPage: int user id, String user type, int
            // class id, search text, the two day bounds, then page index and size.
            sorpObject.addProperty("in0", userId);
            sorpObject.addProperty("in1", userType);
            sorpObject.addProperty("in2", realClassId);
            sorpObject.addProperty("in3", searchKey);
            sorpObject.addProperty("in4", sDay);
            sorpObject.addProperty("in5", eDay);
            sorpObject.addProperty("in6", currentPage);
            sorpObject.addProperty("in7", pageSize);
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getPrePackagePage", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
        
    }
    
    /**
     * 云课堂课程市场预习课程包查询
     * @param userId(用户id)  
     * @param orgId(班级ID)
     * @param userType(用户类型)
     * @param packageName(预习课程包名称)
     * @param pageNumber(页的索引)
     * @param pageSize(页的大小)
     * @return
     */
    @Override
    public String qryChildrenPrePackagePage(int userId, String orgId, int userType, String packageName, int pageNumber,
            int pageSize) {
        // Returns one page of market preview packages as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "qryChildrenPrePackagePage");
            // Mirrors qryMarketMicroclass without its classType slot, so the package name moves up
            // to in3 and paging to in4 and in5.
            sorpObject.addProperty("in0", userId);
            sorpObject.addProperty("in1", orgId);
            sorpObject.addProperty("in2", userType);
            sorpObject.addProperty("in3", packageName);
            sorpObject.addProperty("in4", pageNumber);
            sorpObject.addProperty("in5", pageSize);
           
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("qryChildrenPrePackagePage", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }

    /**
     * 根据预习包标识查询预习课程包信息
     * @param mPackageId(预习包标识)
     * @return
     */
    @Override
    public String getPrepackageItem(String mPackageId) {
        // Returns the package item as text, or null.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getPrepackageItem");
            // findPrepackageItem further down also sends a single package id, but to a differently
            // named operation.
            sorpObject.addProperty("in0", mPackageId);
            // 获得服务返回的结果
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getPrepackageItem", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }

    /**
     * 推送微课到班级
     */
    @Override
    public String microClassPush(int microClassId, String classIds) {
        // Returns the push reply as text; null does not say whether the push reached any class.
        String returnVal = null;
        try{
            SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "microClassPush");
            sorpObject.addProperty("in0", microClassId);
            // classIds is one String; how several class ids are joined inside it is settled
            // between caller and service, not checked here.
            sorpObject.addProperty("in1", classIds);
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("microClassPush", sorpObject);
            if(envelope != null && envelope.getResponse() != null){
                returnVal = envelope.getResponse().toString();
            }
        }catch(SoapFault e){
            e.printStackTrace();
        }
        return returnVal;
    }

	/**
	 * Uploads a personal resource: objJson carries the descriptive data, fileStream the file
	 * content as a String and file_type its type. The whole file travels inside one SOAP body, so
	 * a large file means a large request held in memory as a String.
	 */
	@Override
	public String addPersonResource(String objJson, String userName, String fileStream, String file_type) {
		// result is null unless a response is read, the same rule as in the methods above.
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "addPersonResource");
			sorpObject.addProperty("in0", objJson);
			sorpObject.addProperty("in1", userName);
			sorpObject.addProperty("in2", fileStream);
			sorpObject.addProperty("in3", file_type);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("addPersonResource", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Two-argument form of an overloaded pair; the four-argument version further down calls the
	 * same operation with difficulty and question type added at in2 and in3, so the service
	 * receives either two or four values under this one name.
	 */
	@Override
	public String findPaperListByLeafTypeId(String leafId, String leafType) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findPaperListByLeafTypeId");
			sorpObject.addProperty("in0", leafId);
			sorpObject.addProperty("in1", leafType);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findPaperListByLeafTypeId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the organization id and the subject name, both as text, and returns the section list
	 * reply or null.
	 */
	@Override
	public String findSectionList(String orgId, String subjectName) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findSectionList");
			sorpObject.addProperty("in0", orgId);
			sorpObject.addProperty("in1", subjectName);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findSectionList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Matches by section name and subject name, both passed as text rather than ids.
	 */
	@Override
	public String findSubjectItem(String sectionName, String subjectName) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findSubjectItem");
			sorpObject.addProperty("in0", sectionName);
			sorpObject.addProperty("in1", subjectName);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findSubjectItem", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One subject id at in0; findGradeListBysectionId further down asks a different operation for
	 * grades.
	 */
	@Override
	public String findGradeList(String subjectId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findGradeList");
			sorpObject.addProperty("in0", subjectId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findGradeList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends orgId then subjectId, the same leading order as findSectionList, though the second
	 * value here is an id rather than a name.
	 */
	@Override
	public String findVersionList(String orgId, String subjectId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findVersionList");
			sorpObject.addProperty("in0", orgId);
			sorpObject.addProperty("in1", subjectId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findVersionList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Four String ids in section, subject, grade, version order; all four are always added,
	 * including any that are null.
	 */
	@Override
	public String findTextbookAttributeList(String sectionId, String subjectId, String gradeId, String versionId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findTextbookAttributeList");
			sorpObject.addProperty("in0", sectionId);
			sorpObject.addProperty("in1", subjectId);
			sorpObject.addProperty("in2", gradeId);
			sorpObject.addProperty("in3", versionId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findTextbookAttributeList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends one material id at in0 and returns the unit list reply or null.
	 */
	@Override
	public String findParentTextbookUnitList(String materialId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findParentTextbookUnitList");
			sorpObject.addProperty("in0", materialId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findParentTextbookUnitList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Takes eduCode and attributeId; findChildrenKnowledgePointList below has the same signature
	 * and the same body apart from the operation name, so a change made to one may need to be
	 * matched in the other.
	 */
	@Override
	public String findChildrenTextbookList(String eduCode, String attributeId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findChildrenTextbookList");
			sorpObject.addProperty("in0", eduCode);
			sorpObject.addProperty("in1", attributeId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findChildrenTextbookList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same section-and-subject pair as the first two slots of findTextbookAttributeList, sent to
	 * the knowledge point operation.
	 */
	@Override
	public String findKnowledgePointList(String sectionId, String subjectId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findKnowledgePointList");
			sorpObject.addProperty("in0", sectionId);
			sorpObject.addProperty("in1", subjectId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findKnowledgePointList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same two values as findChildrenTextbookList, sent to the knowledge point operation.
	 */
	@Override
	public String findChildrenKnowledgePointList(String eduCode, String attributeId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findChildrenKnowledgePointList");
			sorpObject.addProperty("in0", eduCode);
			sorpObject.addProperty("in1", attributeId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findChildrenKnowledgePointList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Pages the students of one classroom; pageNum and pageSize are ints at in1 and in2 with no
	 * bounds check here.
	 */
	@Override
	public String findClassroomInfoStudentPage(String classroomId, int pageNum, int pageSize) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findClassroomInfoStudentPage");
			sorpObject.addProperty("in0", classroomId);
			sorpObject.addProperty("in1", pageNum);
			sorpObject.addProperty("in2", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findClassroomInfoStudentPage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the classroom id, the student id and in2 unchanged; what in2 selects is decided by the
	 * service, and the method only forwards it.
	 */
	@Override
	public String approveClassroomInfoStudent(String classroomId_Yes, String studentId_Yes, String in2) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "approveClassroomInfoStudent");
			sorpObject.addProperty("in0", classroomId_Yes);
			sorpObject.addProperty("in1", studentId_Yes);
			sorpObject.addProperty("in2", in2);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("approveClassroomInfoStudent", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One package id at in0; see getPrepackageItem above for the other single-id package lookup.
	 */
	@Override
	public String findPrepackageItem(String packageId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findPrepackageItem");
			sorpObject.addProperty("in0", packageId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findPrepackageItem", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the package id and summary text; setPrepackageSummary further down sends two values to
	 * a separately named operation.
	 */
	@Override
	public String updatePrepackageSummary(String packageId, String summary) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updatePrepackageSummary");
			sorpObject.addProperty("in0", packageId);
			sorpObject.addProperty("in1", summary);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updatePrepackageSummary", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * updateId is sent as in0; the parameter name has no effect on the request, only its position
	 * does.
	 */
	@Override
	public String getOrgActivity(String updateId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getOrgActivity");
			sorpObject.addProperty("in0", updateId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getOrgActivity", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * objJson, uploadBuffer and picType fill the same three slots as in addOrgActivity,
	 * updateClassroomInfo and addClassroomInfo: descriptive text, picture content as a String,
	 * picture type.
	 */
	@Override
	public String updateOrgActivity(String objJson, String uploadBuffer, String picType) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updateOrgActivity");
			sorpObject.addProperty("in0", objJson);
			sorpObject.addProperty("in1", uploadBuffer);
			sorpObject.addProperty("in2", picType);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updateOrgActivity", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same four-value shape as findClassroomInfoResourcePage, with the search text at in1 and
	 * paging at in2 and in3.
	 */
	@Override
	public String getClassResource(String classId, String searchStr, int pageNum, int pageSize) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getClassResource");
			sorpObject.addProperty("in0", classId);
			sorpObject.addProperty("in1", searchStr);
			sorpObject.addProperty("in2", pageNum);
			sorpObject.addProperty("in3", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getClassResource", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the resource id; a null result means no reply was read, which does not tell whether
	 * the deletion happened on the service side.
	 */
	@Override
	public String deleteClassResource(String resId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "deleteClassResource");
			sorpObject.addProperty("in0", resId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("deleteClassResource", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Forwards its one argument under in0, the same name as the parameter.
	 */
	@Override
	public String updateDownLoadNum(String in0) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updateDownLoadNum");
			sorpObject.addProperty("in0", in0);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updateDownLoadNum", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The second argument carries flags and resource ids in one String; addClassroomInfoResource
	 * below sends the same pair of values to the add operation.
	 */
	@Override
	public String cancelClassroomInfoResource(String classroomId, String resourceFlag_resourceIds) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "cancelClassroomInfoResource");
			sorpObject.addProperty("in0", classroomId);
			sorpObject.addProperty("in1", resourceFlag_resourceIds);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("cancelClassroomInfoResource", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Five Strings: the package item, its image as text with the image type, and the preview and
	 * lesson step data; updatePrepackage further down sends the same five slots to the update
	 * operation.
	 */
	@Override
	public String addPrepackage(String item, String imgStream, String imgType, String preview_step, String lesson_step) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "addPrepackage");
			sorpObject.addProperty("in0", item);
			sorpObject.addProperty("in1", imgStream);
			sorpObject.addProperty("in2", imgType);
			sorpObject.addProperty("in3", preview_step);
			sorpObject.addProperty("in4", lesson_step);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("addPrepackage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Job id and class id go as Strings, followed by two int values, in2 and in3, forwarded as
	 * given.
	 */
	@Override
	public String findOnlineJobScoreInfo(String jobId, String realClassId, int in2, int in3) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findOnlineJobScoreInfo");
			sorpObject.addProperty("in0", jobId);
			sorpObject.addProperty("in1", realClassId);
			sorpObject.addProperty("in2", in2);
			sorpObject.addProperty("in3", in3);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findOnlineJobScoreInfo", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The order is student id, class id, job id; findCorrectComment below takes the same three ids
	 * but starts with the job id, so the two calls are not interchangeable.
	 */
	@Override
	public String findOnlineJobCorrectListByUserId(String studentId, String realClassId, String jobId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findOnlineJobCorrectListByUserId");
			sorpObject.addProperty("in0", studentId);
			sorpObject.addProperty("in1", realClassId);
			sorpObject.addProperty("in2", jobId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findOnlineJobCorrectListByUserId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same three ids in the same student, class, job order as findOnlineJobCorrectListByUserId.
	 */
	@Override
	public String findOnlineJobPaperListByUserId(String studentId, String realClassId, String jobId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findOnlineJobPaperListByUserId");
			sorpObject.addProperty("in0", studentId);
			sorpObject.addProperty("in1", realClassId);
			sorpObject.addProperty("in2", jobId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findOnlineJobPaperListByUserId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Job id first, then class id, then student id, the reverse of the two per-student lookups
	 * above.
	 */
	@Override
	public String findCorrectComment(String jobId, String realClassId, String studentId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findCorrectComment");
			sorpObject.addProperty("in0", jobId);
			sorpObject.addProperty("in1", realClassId);
			sorpObject.addProperty("in2", studentId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findCorrectComment", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Six Strings: the teacher's user id, student id, class id, job id, then correctCotent and
	 * correctStr; all are forwarded without checks, and a null result leaves the caller unable to
	 * tell whether the correction was stored.
	 */
	@Override
	public String teacherCorrectStudentOnlineJob(String userId, String studentId, String realClassId, String jobId, String correctCotent, String correctStr) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "teacherCorrectStudentOnlineJob");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", studentId);
			sorpObject.addProperty("in2", realClassId);
			sorpObject.addProperty("in3", jobId);
			sorpObject.addProperty("in4", correctCotent);
			sorpObject.addProperty("in5", correctStr);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("teacherCorrectStudentOnlineJob", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends job name, subject, grade, class, user and document ids in that order, all as Strings.
	 */
	@Override
	public String onlineJobDecorate(String jobName, String subjectId, String gradeId, String realClassId, String userid, String docId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "onlineJobDecorate");
			sorpObject.addProperty("in0", jobName);
			sorpObject.addProperty("in1", subjectId);
			sorpObject.addProperty("in2", gradeId);
			sorpObject.addProperty("in3", realClassId);
			sorpObject.addProperty("in4", userid);
			sorpObject.addProperty("in5", docId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("onlineJobDecorate", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The resource id comes last at in3, after the editable name, extent mark and memo;
	 * deletePersonResource sends its id at in0.
	 */
	@Override
	public String updatePersonResource(String resourceName, String extentMark, String memo, String resourceId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updatePersonResource");
			sorpObject.addProperty("in0", resourceName);
			sorpObject.addProperty("in1", extentMark);
			sorpObject.addProperty("in2", memo);
			sorpObject.addProperty("in3", resourceId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updatePersonResource", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * submitTime travels as a String, so its date format is whatever the caller builds.
	 */
	@Override
	public String allotRealClassJob(String jobId, String submitTime, String realClassUserId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "allotRealClassJob");
			sorpObject.addProperty("in0", jobId);
			sorpObject.addProperty("in1", submitTime);
			sorpObject.addProperty("in2", realClassUserId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("allotRealClassJob", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Seven values: userId, in1, resourceTypeId, in3 and in4 as Strings, then the paging ints at
	 * in5 and in6; each String is forwarded as passed.
	 */
	@Override
	public String findPersonResourcePage(String userId, String in1, String resourceTypeId, String in3, String in4, int pageNum, int pageSize) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findPersonResourcePage");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", in1);
			sorpObject.addProperty("in2", resourceTypeId);
			sorpObject.addProperty("in3", in3);
			sorpObject.addProperty("in4", in4);
			sorpObject.addProperty("in5", pageNum);
			sorpObject.addProperty("in6", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findPersonResourcePage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Like findPersonResourcePage but keyed by orgId, with one more String, in5, which moves the
	 * paging pair to in6 and in7.
	 */
	@Override
	public String findOrgResourcePage(String orgId, String in1, String resourceTypeId, String in3, String in4, String in5, int pageNum, int pageSize) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findOrgResourcePage");
			sorpObject.addProperty("in0", orgId);
			sorpObject.addProperty("in1", in1);
			sorpObject.addProperty("in2", resourceTypeId);
			sorpObject.addProperty("in3", in3);
			sorpObject.addProperty("in4", in4);
			sorpObject.addProperty("in5", in5);
			sorpObject.addProperty("in6", pageNum);
			sorpObject.addProperty("in7", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findOrgResourcePage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the resource id at in0; the same null-result rule applies as for deleteClassResource.
	 */
	@Override
	public String deletePersonResource(String resourceID) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "deletePersonResource");
			sorpObject.addProperty("in0", resourceID);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("deletePersonResource", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The parameter is stageId and goes into in0 of this operation; only its position matters to
	 * the request.
	 */
	@Override
	public String findGradeListBysectionId(String stageId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findGradeListBysectionId");
			sorpObject.addProperty("in0", stageId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findGradeListBysectionId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * data is an int here, while microClassCreateOrUpdate below takes a String data; each goes to
	 * in0 of its own operation.
	 */
	@Override
	public String microClassUpdateInfo(int data) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "microClassUpdateInfo");
			sorpObject.addProperty("in0", data);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("microClassUpdateInfo", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the whole data String as in0; any structure inside it is built by the caller.
	 */
	@Override
	public String microClassCreateOrUpdate(String data) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "microClassCreateOrUpdate");
			sorpObject.addProperty("in0", data);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("microClassCreateOrUpdate", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same classroom id and packed resource String as cancelClassroomInfoResource, sent to the add
	 * operation.
	 */
	@Override
	public String addClassroomInfoResource(String classroomId, String resourceFlag_resourceIds) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "addClassroomInfoResource");
			sorpObject.addProperty("in0", classroomId);
			sorpObject.addProperty("in1", resourceFlag_resourceIds);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("addClassroomInfoResource", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Seven values, six ints and one String at in4; the ints are boxed, so a 0 is still sent as a
	 * value rather than left out.
	 */
	@Override
	public String addJobMicroClassItem(int jobId, int paperId, int id, int in3, String in4, int leafId, int leafType) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "addJobMicroClassItem");
			sorpObject.addProperty("in0", jobId);
			sorpObject.addProperty("in1", paperId);
			sorpObject.addProperty("in2", id);
			sorpObject.addProperty("in3", in3);
			sorpObject.addProperty("in4", in4);
			sorpObject.addProperty("in5", leafId);
			sorpObject.addProperty("in6", leafType);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("addJobMicroClassItem", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Class id then job id, the reverse of correctClassUserList, which takes the job id first.
	 */
	@Override
	public String getClassStudentsHomework(String classId, String jobId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getClassStudentsHomework");
			sorpObject.addProperty("in0", classId);
			sorpObject.addProperty("in1", jobId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getClassStudentsHomework", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Four-argument overload of findPaperListByLeafTypeId: the same first two slots, plus
	 * difficulty and questionType as ints at in2 and in3.
	 */
	@Override
	public String findPaperListByLeafTypeId(String leafId, String leafType, int difficulty, int questionType) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findPaperListByLeafTypeId");
			sorpObject.addProperty("in0", leafId);
			sorpObject.addProperty("in1", leafType);
			sorpObject.addProperty("in2", difficulty);
			sorpObject.addProperty("in3", questionType);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findPaperListByLeafTypeId", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * No properties are added, so the request holds only the empty operation element; the
	 * SoapObject is still needed because getEnvelope takes it.
	 */
	@Override
	public String findPaperDifficultyAndTypeList() {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findPaperDifficultyAndTypeList");
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findPaperDifficultyAndTypeList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One job id at in0; correctClassUserList below narrows the same job to a single class.
	 */
	@Override
	public String correctClassList(String jobId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "correctClassList");
			sorpObject.addProperty("in0", jobId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("correctClassList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Job id first, then class id.
	 */
	@Override
	public String correctClassUserList(String jobId, String classId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "correctClassUserList");
			sorpObject.addProperty("in0", jobId);
			sorpObject.addProperty("in1", classId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("correctClassUserList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * params is forwarded as one String; if several packages are meant, their ids must already be
	 * joined by the caller.
	 */
	@Override
	public String delPrepackage(String params) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "delPrepackage");
			sorpObject.addProperty("in0", params);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("delPrepackage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends params at in0 and in1 at in1 to the set operation; getPrepackageSummary below reads
	 * with params alone.
	 */
	@Override
	public String setPrepackageSummary(String params, String in1) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "setPrepackageSummary");
			sorpObject.addProperty("in0", params);
			sorpObject.addProperty("in1", in1);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("setPrepackageSummary", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One value at in0; returns the summary reply as text or null.
	 */
	@Override
	public String getPrepackageSummary(String params) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getPrepackageSummary");
			sorpObject.addProperty("in0", params);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getPrepackageSummary", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/** The same operation as updatePrepackage, called under this name by PackageModifyActivity. */
	@Override
	public String updatePrePackage(String item, String imgStream, String imgType, String kqyx, String wdbk) {
		// Sends kqyx and wdbk in the in3 and in4 slots that updatePrepackage fills with
		// preview_step and lesson_step.
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updatePrepackage");
			sorpObject.addProperty("in0", item);
			sorpObject.addProperty("in1", imgStream);
			sorpObject.addProperty("in2", imgType);
			sorpObject.addProperty("in3", kqyx);
			sorpObject.addProperty("in4", wdbk);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updatePrepackage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same five-slot shape as addPrepackage but sent to savePrepackage; img_base64 is added as
	 * given, with no encoding done here.
	 */
	@Override
	public String savePrepackage(String item, String img_base64, String imgType, String kqyx, String wdbk) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "savePrepackage");
			sorpObject.addProperty("in0", item);
			sorpObject.addProperty("in1", img_base64);
			sorpObject.addProperty("in2", imgType);
			sorpObject.addProperty("in3", kqyx);
			sorpObject.addProperty("in4", wdbk);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("savePrepackage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same five Strings as addPrepackage, sent to the update operation.
	 */
	@Override
	public String updatePrepackage(String item, String imgStream, String imgType, String preview_step, String lesson_step) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updatePrepackage");
			sorpObject.addProperty("in0", item);
			sorpObject.addProperty("in1", imgStream);
			sorpObject.addProperty("in2", imgType);
			sorpObject.addProperty("in3", preview_step);
			sorpObject.addProperty("in4", lesson_step);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updatePrepackage", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same three-slot shape as updateOrgActivity, sent to the add operation.
	 */
	@Override
	public String addOrgActivity(String objJson, String uploadBuffer, String picType) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "addOrgActivity");
			sorpObject.addProperty("in0", objJson);
			sorpObject.addProperty("in1", uploadBuffer);
			sorpObject.addProperty("in2", picType);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("addOrgActivity", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * updateId goes to in0 of the classroom item lookup.
	 */
	@Override
	public String findClassroomInfoItem(String updateId) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findClassroomInfoItem");
			sorpObject.addProperty("in0", updateId);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findClassroomInfoItem", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Takes no arguments; like findPaperDifficultyAndTypeList, it sends an empty operation
	 * element.
	 */
	@Override
	public String findKetangleixingList() {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findKetangleixingList");
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findKetangleixingList", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same three-slot shape as updateOrgActivity, sent to the classroom update operation.
	 */
	@Override
	public String updateClassroomInfo(String objJson, String uploadBuffer, String picType) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "updateClassroomInfo");
			sorpObject.addProperty("in0", objJson);
			sorpObject.addProperty("in1", uploadBuffer);
			sorpObject.addProperty("in2", picType);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("updateClassroomInfo", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * schoolId is an int at in0, followed by in1, the two day bounds and in4 as Strings, then
	 * paging at in5 and in6.
	 */
	@Override
	public String getActivityPageForPad(int schoolId, String in1, String sDay, String eDay, String in4, int pageNum, int pageSize) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getActivityPageForPad");
			sorpObject.addProperty("in0", schoolId);
			sorpObject.addProperty("in1", in1);
			sorpObject.addProperty("in2", sDay);
			sorpObject.addProperty("in3", eDay);
			sorpObject.addProperty("in4", in4);
			sorpObject.addProperty("in5", pageNum);
			sorpObject.addProperty("in6", pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getActivityPageForPad", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the activity id at in0; null means no reply was read, not that nothing was deleted.
	 */
	@Override
	public String deleteOrgActivity(String id) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "deleteOrgActivity");
			sorpObject.addProperty("in0", id);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("deleteOrgActivity", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * User id, class id and dateStr as Strings, then two ints, in3 and in4, forwarded as given.
	 */
	@Override
	public String findOnlineJobDistributionInfo(String userId, String realClassId, String dateStr, int in3, int in4) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "findOnlineJobDistributionInfo");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", realClassId);
			sorpObject.addProperty("in2", dateStr);
			sorpObject.addProperty("in3", in3);
			sorpObject.addProperty("in4", in4);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("findOnlineJobDistributionInfo", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same value shape as getNetWorkClassRoom: five Strings and two ints, sent to the
	 * getNetWorkClassRoom2 operation.
	 */
	@Override
	public String getNetWorkClassRoom2(String userId, String in1, String in2, String in3, String in4, int in5, int in6) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "getNetWorkClassRoom2");
			sorpObject.addProperty("in0", userId);
			sorpObject.addProperty("in1", in1);
			sorpObject.addProperty("in2", in2);
			sorpObject.addProperty("in3", in3);
			sorpObject.addProperty("in4", in4);
			sorpObject.addProperty("in5", in5);
			sorpObject.addProperty("in6", in6);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getNetWorkClassRoom2", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same three-slot shape as updateClassroomInfo, sent to the classroom add operation.
	 */
	@Override
	public String addClassroomInfo(String objJson, String uploadBuffer, String picType) {
		String result = null;
		try {
			SoapObject sorpObject = new SoapObject(WebConfig.SERVICE_NS, "addClassroomInfo");
			sorpObject.addProperty("in0", objJson);
			sorpObject.addProperty("in1", uploadBuffer);
			sorpObject.addProperty("in2", picType);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("addClassroomInfo", sorpObject);
			if (envelope != null && envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return result;
	}
}
