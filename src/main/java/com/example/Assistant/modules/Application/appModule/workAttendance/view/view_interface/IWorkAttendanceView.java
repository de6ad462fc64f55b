/*
 * Declares view callbacks on top of BaseView. errorRemind, isInCircle and resultData each take a
 * message string, and error takes none.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.view_interface;

import com.example.Assistant.system.base.BaseView;

public interface IWorkAttendanceView extends BaseView {
    void errorRemind(String msg);
    void isInCircle(String msg);
    void error();
    void resultData(String msg);
}
