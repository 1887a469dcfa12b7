/*
 * Lists the textbooks through BookDetailActivity.requestBooks, which fills the adapter and drives
 * the StateView. A tap builds the phase and subject from the choices held by
 * MFlippedPublishStep1Activity. It then passes them with the book's id and title, level "1" and
 * the "from" value to SelectSectionActivity.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.ui.publishtest.BookDetailActivity;
import com.jalrolix.timeep.ui.publishtest.adapter.SelectChapterAdapter;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.widget.StateView;

import java.util.ArrayList;

/**
 * Step 1 of picking a course's chapter: the textbooks (FUNCM0112). Tapping one opens its chapter
 * tree (SelectSectionActivity), which closes this screen through {@link #instance} once a chapter
 * is taken.
 */
public class SelectChapterActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance.
     */
    public static SelectChapterActivity instance;
    /**
     * Opaque value passed through unchanged to SelectSectionActivity.
     */
    private String from;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, SelectChapterActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_select_book);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        from = getIntent().getStringExtra("from");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SelectChapterAdapter adapter = new SelectChapterAdapter(this, new ArrayList<>());
        adapter.setOnClickListener(v -> {
            // The book is read from the tapped view's tag under key R.string.tag_obj.
            BookBean book = (BookBean) v.getTag(R.string.tag_obj);
            // Read at tap time from a static array: index 0 names the phase and index 2 the
            // subject. The array must therefore hold at least three entries.
            String[] chosen = MFlippedPublishStep1Activity.selectStr;
            PhaseObj phaseObj = new PhaseObj();
            phaseObj.setPhaseName(chosen[0]);
            SubjectObj subjectObj = FastData.getTeacherSubjectObj();
            // The teacher's stored subject is preferred. Without one, a subject is built from an
            // empty first value and the chosen subject name.
            if (subjectObj == null) {
                subjectObj = new SubjectObj("", chosen[2]);
            }
            SelectSectionActivity.start(mContext, phaseObj, subjectObj, book.getSelectId(), book.getTitle(), "1", from);
        });
        recyclerView.setAdapter(adapter);
        StateView stateView = StateView.inject((FrameLayout) findViewById(R.id.fl_root));
        BookDetailActivity.requestBooks(this, stateView, adapter);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
