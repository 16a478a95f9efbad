/*
 * Keeps a clear icon as the right compound drawable only while the text is non-empty, switching it
 * from a TextWatcher on every change. onTouchEvent treats a finger lift within the icon's width of
 * the right edge as a tap on it. Text changes reach the optional OnTextChangedListener after the
 * icon has been updated. The field takes phone-number input.
 */
package com.meizu.easymode.easydialer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its end, shown while it holds text. A tap on the button goes
 * to the OnDeleteBtnClickListener, or clears the text when there is none.
 */
public class ClearEditText extends EditText {

    public interface OnDeleteBtnClickListener {
        void onDeleteBtnClick();
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private final Drawable mClearDrawable;
    private OnDeleteBtnClickListener mOnDeleteBtnClickListener;
    private OnTextChangedListener mOnTextChangedListener;

    public ClearEditText(Context context) {
        super(context);
        // Bounds are set once here, because setCompoundDrawables draws a drawable at its preset
        // bounds.
        mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs after the setText("") that a clear tap performs, which hides the
                // icon again.
                showClearButton(s.length() > 0);
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnDeleteBtnClickListener(OnDeleteBtnClickListener listener) {
        mOnDeleteBtnClickListener = listener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mOnTextChangedListener = listener;
    }

    private void showClearButton(boolean show) {
        // Index 2 is the right drawable; the left, top and bottom drawables are kept as they are.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP and only while the icon is shown. With a width of 600, right
        // padding of 20 and an icon 48 wide, a lift at x ≥ 532 counts as a tap. Other touches go
        // to super, so cursor placement still works.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
            if (mOnDeleteBtnClickListener != null) {
                mOnDeleteBtnClickListener.onDeleteBtnClick();
            } else {
                setText("");
            }
            // Consuming the lift keeps it from also moving the cursor.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
