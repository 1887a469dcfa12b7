/*
 * Round-trips a teacher bean and a year of notices through Java object serialization, then checks
 * that values nested inside them come back intact. Any object reachable from a bean that cannot be
 * serialized makes the copy throw, which fails the test.
 */
package com.library;

import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.okhttp.model.ClassNotice;
import com.library.okhttp.model.ClassNotices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The beans that say they are Serializable can be passed on as a serializable extra. */
@RunWith(RobolectricTestRunner.class)
public class SerializableBeansTest {

    /**
     * Writes the bean into an in-memory byte array and reads it back, so the caller gets a
     * separate object graph built from the serialized form.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(bean);
        out.close();
        // The cast is unchecked because readObject returns Object; it holds because the bytes were
        // written from an object of type T.
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void aTeacherWithSubjectsIsPassedOn() throws Exception {
        UserObj teacher = new UserObj();
        teacher.setTeachSubject(new SubjectObj("1", "语文"));
        // A list of subjects alongside the single subject checks that collection contents are
        // serialized too, not only the direct field.
        teacher.setSubjects(Collections.singletonList(new SubjectObj("2", "数学")));
        UserObj copied = copy(teacher);
        assertEquals("语文", copied.getTeachSubject().getSubjectName());
        assertEquals("数学", copied.getSubjects().get(0).getSubjectName());
    }

    @Test
    public void aYearOfNoticesIsPassedOn() throws Exception {
        ClassNotice notice = new ClassNotice();
        notice.setNoticeTitle("家长会");
        ClassNotices year = new ClassNotices();
        year.setYear("2026");
        year.setNotifications(Collections.singletonList(notice));
        // The notice sits inside the year's list, so its title surviving shows the nested list and
        // its elements were serialized.
        assertEquals("家长会", copy(year).getNotifications().get(0).getNoticeTitle());
    }
}
