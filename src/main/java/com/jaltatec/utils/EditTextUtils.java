/*
 * Helpers for EditText: a watcher that keeps typed numbers to at most two decimals without stray
 * leading zeros, and a switch that turns focus and input on or off together.
 */
package com.jaltatec.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框工具：金额/面积输入（最多两位小数）与是否可编辑。
 */
public class EditTextUtils {

    /** 只留两位小数；以 "." 开头补成 "0."；不允许 "0" 后面直接跟数字。 */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // Rewrites the whole text after each change. For example, "05.678" is cut to "05.67"
            // and then loses its zero to become "5.67"; "." becomes "0.".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String fixed = text;
                if (fixed.contains(".") && fixed.length() - 1 - fixed.indexOf(".") > 2) {
                    fixed = fixed.substring(0, fixed.indexOf(".") + 3);
                }
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                if (fixed.startsWith("0") && fixed.length() > 1 && fixed.charAt(1) != '.') {
                    // Only one leading zero is dropped per pass, but setText below fires this
                    // watcher again, so "007" settles to "7" after two passes.
                    fixed = fixed.substring(1);
                }
                // This equality check ends that recursion, and moving the caret to the end keeps
                // typing after the rewritten text.
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** 可编辑与否（不可编辑时不能获得焦点）。 */
    public static void isEdit(EditText editText, boolean edit) {
        // All three flags change together, so a disabled field can take focus neither by key nor
        // by touch.
        editText.setFocusable(edit);
        editText.setFocusableInTouchMode(edit);
        editText.setEnabled(edit);
    }
}
