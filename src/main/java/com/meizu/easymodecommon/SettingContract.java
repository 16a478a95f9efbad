/*
 * Names of the system settings read and written for easy mode, including the saved normal-mode
 * launcher and per-feature switches.
 */
package com.meizu.easymodecommon;

/**
 * MZ_DEFAULT_LAUNCHER_PKG_INFO holds "package,class", which HomeUtils.exitEasyModeInSettings
 * splits on commas.
 */
public class SettingContract {
    // 是否是长辈模式
    public static final String MZ_EASY_MODE = "mz_easy_mode";

    // 是否启用安全锁
    public static final String MZ_SECURITY_LOCK = "mz_security_lock";

    // 长辈模式下是否启用智能隐藏
    public static final String MZ_SMARTBAR_AUTO_HIDE = "mz_smartbar_auto_hide";

    // 长辈模式下是否启用拨号键值读出
    public static final String MZ_DIALPAD_READING = "mz_dialpad_reading";

    // 长辈模式下是否启用拨打电话播报
    public static final String MZ_IN_CALL_READING = "mz_incall_reading";

    // 正常模式下 默认 Launcher
    public static final String MZ_DEFAULT_LAUNCHER_PKG_INFO = "mz_default_launcher_pkg_info";
}
