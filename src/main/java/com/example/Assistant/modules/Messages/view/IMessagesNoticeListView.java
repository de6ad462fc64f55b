/*
 * Marker view type that adds nothing to BaseView; the notice list screen implements it.
 */
package com.example.Assistant.modules.Messages.view;

import com.example.Assistant.system.base.BaseView;

public interface IMessagesNoticeListView extends BaseView {
}
