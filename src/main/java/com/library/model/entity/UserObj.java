/*
 * Holds the signed-in user's profile: ids, names, contact details, organisation, product data,
 * lists of classes and subjects, and one teach subject. Every member is a plain field with a
 * getter and setter, with no checks and no derived values. Because the class is Serializable, Java
 * serialization also needs ClassObj and SubjectObj to be serializable for the lists and
 * teachSubject to go along; SubjectObj is.
 */
package com.library.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as the login answer carries it.
 */
public class UserObj implements Serializable {
    private String userId;
    /**
     * An int, so a missing user type reads as 0; the class gives no meaning to particular values.
     */
    private int userType;
    private String userName;
    private String password;
    private String nickName;
    private String trueName;
    private String headPicture;
    private String tel;
    private String email;
    private String sex;
    private String address;
    private String orgId;
    private String orgName;
    private String brief;
    private String certifyPicture;
    /**
     * Kept as a string rather than a boolean, so callers compare its text; the class reads nothing
     * into it.
     */
    private String ishidetruename;
    /**
     * A single string, not a list, so the object holds at most one such id.
     */
    private String childId;
    /**
     * Text, not a date type, so checking whether this date has passed needs the caller to parse
     * it.
     */
    private String bagExpiredDate;
    private String productType;
    /**
     * The lists are kept by reference. setClasses and setSubjects store the list given and the
     * getters return that same list, so edits made through a getter change this object.
     */
    private List<ClassObj> classes;
    private List<SubjectObj> subjects;
    /**
     * A separate SubjectObj; nothing here requires it to be one of the entries in subjects.
     */
    private SubjectObj teachSubject;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCertifyPicture() {
        return certifyPicture;
    }

    public void setCertifyPicture(String certifyPicture) {
        this.certifyPicture = certifyPicture;
    }

    public String getIshidetruename() {
        return ishidetruename;
    }

    public void setIshidetruename(String ishidetruename) {
        this.ishidetruename = ishidetruename;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getBagExpiredDate() {
        return bagExpiredDate;
    }

    public void setBagExpiredDate(String bagExpiredDate) {
        this.bagExpiredDate = bagExpiredDate;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public List<ClassObj> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassObj> classes) {
        this.classes = classes;
    }

    public List<SubjectObj> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectObj> subjects) {
        this.subjects = subjects;
    }

    public SubjectObj getTeachSubject() {
        return teachSubject;
    }

    public void setTeachSubject(SubjectObj teachSubject) {
        this.teachSubject = teachSubject;
    }
}
