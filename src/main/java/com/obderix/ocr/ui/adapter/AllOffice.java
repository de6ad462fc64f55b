package com.obderix.ocr.ui.adapter;

/**
 * 同 com.example.Assistant.modules.Main.util.AllOffice（项目列表的一项：id、name）
 */
public class AllOffice extends com.example.Assistant.modules.Main.util.AllOffice {
}
