/*
 * When confirm is tapped, reads two radio groups, maps each checked button to a request code and
 * posts both codes with the class id given earlier through setClassId, then closes.
 */
package com.jalrolix.timeep.ui.onlinetest.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.teach.event.OnlineTestSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The teacher's filter of one class's online tests: by correction (all, waiting, corrected) and by
 * deadline (all, not ended, ended). Confirming posts an OnlineTestSelectEvent for that class.
 */
public class OnlineSelectDialog extends DialogFragment {
    /**
     * Must be set through setClassId before confirm is tapped; otherwise the posted event carries
     * null.
     */
    private String classId;

    public static OnlineSelectDialog newInstance() {
        return new OnlineSelectDialog();
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_online_select, container, false);
        RadioGroup rgStatus = view.findViewById(R.id.rg_job_status);
        RadioGroup rgEnd = view.findViewById(R.id.rg_job_type);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            int status = rgStatus.getCheckedRadioButtonId();
            int end = rgEnd.getCheckedRadioButtonId();
            // waiting gives "1" and corrected "2"; the all button, or nothing checked (id -1),
            // gives "". rb_type_open gives "0", rb_type_ended "1", else "". Example: corrected
            // plus ended posts ("2", "1").
            EventBus.getDefault().post(new OnlineTestSelectEvent(classId,
                    status == R.id.rb_status_waiting ? "1" : status == R.id.rb_status_corrected ? "2" : "",
                    end == R.id.rb_type_open ? "0" : end == R.id.rb_type_ended ? "1" : ""));
            dismiss();
        });
        return view;
    }
}
