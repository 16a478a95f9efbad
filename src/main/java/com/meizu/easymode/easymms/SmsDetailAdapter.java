/*
 * Adapts a cursor of SMS rows from one conversation into chat bubbles: received messages use a
 * left-aligned layout and every other type uses a right-aligned one. The cursor must follow
 * SMS_DETAIL_PROJECTION, because rows are read by the fixed INDEX_ constants. For each row,
 * bindView formats the date and turns phone numbers in the body into links that open
 * NumberOperateActivity. It also adjusts the bottom margin of the last row and wires a read-aloud
 * button to one TextToSpeech engine that all rows share. The owner controls that engine through
 * stopSpeech and shutdownSpeech.
 */
package com.meizu.easymode.easymms;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Telephony.Sms;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.common.util.DateTimeUtils;
import com.meizu.easymodecommon.ContactUtils;

import java.util.regex.Matcher;

public class SmsDetailAdapter extends CursorAdapter {

    /**
     * Column positions within SMS_DETAIL_PROJECTION. They must stay in step with the order of that
     * array.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_ADDRESS = 1;
    public static final int INDEX_DATE = 2;
    public static final int INDEX_BODY = 3;
    public static final int INDEX_STATUS = 4;
    public static final int INDEX_TYPE = 5;

    public static final String SMS_DETAIL_PROJECTION[] = new String[]{Sms._ID, Sms.ADDRESS, Sms.DATE,
            Sms.BODY, Sms.STATUS, Sms.TYPE};

    /**
     * Returned by getItemViewType. They must lie in the range 0 to getViewTypeCount() - 1 for the
     * list's view recycling to work.
     */
    public static final int VIEW_TYPE_LEFT = 0;
    public static final int VIEW_TYPE_RIGHT = 1;

    private Context mContext;
    private TextToSpeech mSpeech;

    public SmsDetailAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mContext = context;
        // One engine serves every row's read-aloud button and stays alive until shutdownSpeech is
        // called.
        mSpeech = new TextToSpeech(context, null);
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = this.getCursor();
        // This moves the adapter's own cursor. newView calls it with the cursor's current
        // position, so that position is unchanged when bindView runs.
        cursor.moveToPosition(position);
        // Only inbox messages go on the left. Sent, failed, queued, outbox and draft messages all
        // fall through to the right.
        switch (cursor.getInt(INDEX_TYPE)) {
            case Sms.MESSAGE_TYPE_INBOX:
                return VIEW_TYPE_LEFT;
            case Sms.MESSAGE_TYPE_SENT:
            case Sms.MESSAGE_TYPE_FAILED:
            default:
                return VIEW_TYPE_RIGHT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The layout is chosen from the row the cursor currently points at, using the same mapping
        // that recycling uses.
        int position = cursor.getPosition();
        int vt = getItemViewType(position);
        if (vt == VIEW_TYPE_LEFT) {
            return LayoutInflater.from(mContext).inflate(R.layout.sms_detail_item_left, parent, false);
        } else if (vt == VIEW_TYPE_RIGHT) {
            return LayoutInflater.from(mContext).inflate(R.layout.sms_detail_item_right, parent, false);
        } else {
            return null;
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView dateView = (TextView) view.findViewById(R.id.date);

        long date = cursor.getLong(INDEX_DATE);
        dateView.setText(DateTimeUtils.formatTimeStampString(mContext, date, 1));

        final TextView bodyView = (TextView) view.findViewById(R.id.sms_body);
        final String body = cursor.getString(INDEX_BODY);
        // The plain text is replaced below by a spanned copy. LinkMovementMethod is what lets the
        // ClickableSpans react to taps.
        bodyView.setText(body);
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());

        // Make phone numbers in the body clickable
        final SpannableStringBuilder style = new SpannableStringBuilder(body);
        // Each match gets its own span over the same range. For example, if the pattern matches
        // 12345678 in "Call 12345678 now", the span covers indices 5 to 13.
        Matcher m = ContactUtils.PHONE.matcher(body);
        while (m.find()) {
            final CharSequence str = style.subSequence(m.start(), m.end());
            style.setSpan(new ClickableSpan() {
                // The matched text is captured separately for each span, so every link opens with
                // its own number.
                final CharSequence number = str;
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link color set by the superclass but drops the underline.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // NumberOperateActivity reads EXTRA_TITLE as both its title and the number it
                    // acts on.
                    Intent intent = new Intent(context, NumberOperateActivity.class);
                    intent.putExtra(Intent.EXTRA_TITLE, number);
                    context.startActivity(intent);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        bodyView.setText(style);

        // extra bottom margin for the last item
        if(cursor.getPosition() == getCount() - 1){
            // The dimension resource is converted to whole pixels for the margin.
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.sms_detail_list_bottom_margin);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bodyView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, margin);
            bodyView.setLayoutParams(layoutParams);
        }else{
            // A recycled view may still carry the last row's extra margin, so every other row
            // resets its bottom margin to zero.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bodyView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            bodyView.setLayoutParams(layoutParams);
        }

        // Some layouts may have no status icon, so the lookup can return null. The branches below
        // check for that before using it.
        ImageView statusView = (ImageView) view.findViewById(R.id.sms_status);

        TextView readSmsView = (TextView) view.findViewById(R.id.voice_tip);
        // The listener is replaced on every bind, so it always speaks the body of the row
        // currently shown in this view.
        readSmsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops any speech still playing, so tapping another message
                // interrupts the previous one.
                mSpeech.speak(body, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        switch (cursor.getInt(INDEX_TYPE)) {
            case Sms.MESSAGE_TYPE_INBOX:
                // Received messages get no status icon.
                bodyView.setBackgroundResource(R.drawable.sms_recv_bg);
                break;
            case Sms.MESSAGE_TYPE_SENT:
                bodyView.setBackgroundResource(R.drawable.sms_send_success_bg);
                if(statusView != null){
                    statusView.setImageResource(R.drawable.message_ic_delivered);
                }
                break;
            case Sms.MESSAGE_TYPE_FAILED:
                bodyView.setBackgroundResource(R.drawable.sms_send_fail_bg);
                if(statusView != null){
                    statusView.setImageResource(R.drawable.message_ic_fail);
                }
                break;
            default:
                // Queued, outbox and draft messages get the plain look of a new view, so a recycled
                // view drops an earlier message's bubble and status.
                bodyView.setBackgroundResource(0);
                if(statusView != null){
                    statusView.setImageDrawable(null);
                }
                break;
        }
    }


    public void stopSpeech(){
        mSpeech.stop();
    }

    /**
     * A shut-down engine cannot be used again, so this belongs at the end of the owner's lifetime.
     * stopSpeech only interrupts speech and keeps the engine.
     */
    public void shutdownSpeech(){
        mSpeech.shutdown();
    }
}
