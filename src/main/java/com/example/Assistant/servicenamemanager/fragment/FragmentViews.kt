package com.example.Assistant.servicenamemanager.fragment

import android.support.v4.app.Fragment
import android.view.View

/**
 * requireView() 是 AndroidX Fragment 的方法，support 28 的 Fragment 没有；
 * 本包的 fragment 用它取根布局，这里补上同样的含义（视图未建立时抛异常）。
 */
internal fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
