/*
 * Four public string fields, read and written directly with no constructor logic or accessors.
 */
package com.jalrolix.timeep.support.events;

public class SchoolTestFilterEvent {
    public String subjectName;
    public String subjectId;
    public String jobTypeName;
    public String jobType;
}
