/*
 * Stand-in for the options picker of the PickerView library (com.bigkoo.pickerview), which no
 * registry here serves. It offers the items as a dialog list and reports the chosen item's index
 * through OnOptionsSelectListener.onOptionsSelect(index, 0, 0).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class MyOptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<String> items = new ArrayList<>();
    private String title;
    private int selectOption;
    private OnOptionsSelectListener onOptionsSelectListener;

    public MyOptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<String> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A list has no wheel to wrap around, so there is nothing to set.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option1) {
        this.selectOption = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }

    /**
     * The item last chosen (or set by setSelectOptions) is checked; picking one closes the list.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), selectOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectOption = which;
                        dialog.dismiss();
                        if (onOptionsSelectListener != null) {
                            onOptionsSelectListener.onOptionsSelect(which, 0, 0);
                        }
                    }
                })
                .show();
    }
}
