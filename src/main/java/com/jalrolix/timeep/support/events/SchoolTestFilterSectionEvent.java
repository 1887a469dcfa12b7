/*
 * Holds a real class id, a subject name and an int position. The two-argument constructor sets
 * only the id and name, so position stays 0 unless setPosition is called, and the no-argument
 * constructor leaves both strings null as well.
 */
package com.jalrolix.timeep.support.events;

public class SchoolTestFilterSectionEvent {
    private String realClassId;
    private int position;

    private String subjectName;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public SchoolTestFilterSectionEvent(){}

    public SchoolTestFilterSectionEvent(String realClassId,String subjectName){
        this.realClassId=realClassId;
        this.subjectName=subjectName;
    }
    public String getRealClassId() {
        return realClassId;
    }

    public void setRealClassId(String realClassId) {
        this.realClassId = realClassId;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
