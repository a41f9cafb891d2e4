/*
 * Adds the job content view to the base slide-up sheet's content layout and exposes the job text,
 * the name, phone and Line ID fields, and the send button. show clears the three inputs every time
 * the sheet opens, and any touch on the outer view hides the sheet.
 */
package com.pribeza.mobile.app.activities.job.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.view.SlideUpSheetHolder;

public class JobSlideUpSheetHolder extends SlideUpSheetHolder {
    private TextView jobContent;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText lineIDEditText;
    private Button sendProfileButton;

    public JobSlideUpSheetHolder(final View view, final View viewContent) {
        super(view);

        // The holder is its own touch listener, so onTouch below handles touches on the outer
        // view.
        view.setOnTouchListener(this);

        getSlideUpSheetContentLayout().addView(viewContent);

        // These lookups go through viewContent, so the ids must exist in the content layout, not
        // in the outer view.
        jobContent = viewContent.findViewById(R.id.slideUpSheetJobContent);
        nameEditText = viewContent.findViewById(R.id.slideUpSheetNameEditText);
        lineIDEditText = viewContent.findViewById(R.id.slideUpSheetLineIDEditText);
        phoneEditText = viewContent.findViewById(R.id.slideUpSheetPhoneEditText);
        sendProfileButton = viewContent.findViewById(R.id.slideUpSheetSendProfileButton);
    }

    public TextView getJobContent() {
        return jobContent;
    }

    public EditText getNameEditText() {
        return nameEditText;
    }

    public EditText getPhoneEditText() {
        return phoneEditText;
    }

    public EditText getLineIDEditText() {
        return lineIDEditText;
    }

    public Button getSendProfileButton() {
        return sendProfileButton;
    }

    @Override
    public void show() {
        super.show();

        // The inputs are cleared after the base show, so each opening starts with empty fields.
        nameEditText.setText("");
        phoneEditText.setText("");
        lineIDEditText.setText("");
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Every touch action, including the first down, hides the sheet. Returning true consumes
        // the event, so the outer view passes it no further.
        hide();

        return true;
    }
}
