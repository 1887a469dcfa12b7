/*
 * Hosts ContactTeachFragment for class 101 in a plain FragmentActivity. It checks that the
 * fragment lists the class teachers first. It then checks that the list switches to parents with
 * their phone numbers when a ContactExchangeEvent of type 5 is posted on the default EventBus.
 */
package com.jalrolix.timeep.ui.contact.teach;

import android.support.v4.app.FragmentActivity;

import com.jalrolix.timeep.support.events.ContactExchangeEvent;
import com.jalrolix.timeep.ui.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactTeachFragmentTest {

    @Test
    public void listsTheClassTeachersThenTheParents() {
        Screens.signIn("teacher01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its requests are already under way when
        // settle waits for them.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContactTeachFragment.newInstance("101")).commitNow();
        Screens.settle();
        String shown = Screens.texts(host);
        assertTrue(shown, shown.indexOf("王芳") >= 0 && shown.indexOf("王芳") < shown.indexOf("赵强"));
        ContactExchangeEvent parents = new ContactExchangeEvent();
        parents.setType(5);
        // The event reaches the fragment through its EventBus subscription. The following settle
        // lets the parents' list load before the texts are read again.
        EventBus.getDefault().post(parents);
        Screens.settle();
        shown = Screens.texts(host);
        assertTrue(shown, shown.contains("李强") && shown.contains("13800000003"));
    }
}
