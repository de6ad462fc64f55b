package com.obderix.ocr.ui.util;

/**
 * 同 com.example.Assistant.system.util.SharedPreferencesName（保存在 SharedPreferences 里的 key）
 */
public class SharedPreferencesName extends com.example.Assistant.system.util.SharedPreferencesName {
}
