/*
 * Groups listener interfaces, a state enum and integer version constants under one holder class;
 * none of it carries state or logic.
 */
package com.meizu.easymode.easymms.widget;

import android.view.View;

public class RecipientStateInfo {
    public interface OnSipStateChangedListener {
        void onSipStateChanged(View sipStateView, SipState sipState);
    }

    public interface SipDestChecker {
        void checkSipDestAddrIsAvailable(String[] number);
    }

    public interface OnSipCheckerBehaviorListener {
        void beginCheck(View view);
        void endCheck(View view);
    }

    public enum SipState {
        SIP_NO, SIP_OFFLINE, SIP_YES, SIP_CHECKING, SIP_UNCHECK
    }

    public static class SipVersion {
        /**
         * The unregistered value is -1, below both registered version values.
         */
        public static final int SIP_UNREGISTER_VERSION = -1;
        public static final int SIP_SMS_VERSION = 0;
        public static final int SIP_SMSMMS_VERSION = 1;
    }
}
