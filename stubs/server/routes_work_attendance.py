# -*- coding: utf-8 -*-
"""
Attendance, the second copy of its screens (workAttendance/**, WorkUrl): the unit's rule of the
session's user, saving it, the department names and the team statistics. Same store as
routes_attendance.py (attendanceTeams, attendanceRules, attendanceMembers, attendanceRecords);
the ranking and the member's statistics are routes_attendance.py's own paths (WorkUrl points there).
Envelope {"code": "200", "msg", "data"}; the department list answers code "1" (as its caller checks).
"""
import datetime
import re

from server import LOCK, route, table
from routes_attendance import (month_range, office_of, parse_day, records, rule_for, statistics,
                               teams_of)

RULE_FIELDS = ['workTime', 'closingTime', 'workDate', 'scope', 'location', 'longitude', 'latitude',
               'lastClockTime']
TIME = re.compile(r'^([01]\d|2[0-3]):[0-5]\d$')


def user_of(req):
    return req.session.get('userId') or (req.user or {}).get('id')


@route('lwbuilding/mobile/zhgdDeviceWork/commuterTime', auth='require')
def commuter_time(req):
    """The rule that applies to the session's user (its department's, else the project's default)."""
    oid = office_of(req)
    rule = rule_for(oid, user_of(req))
    return {'code': '200', 'msg': '成功', 'data': {k: rule.get(k, '') for k in RULE_FIELDS}}


@route('lwbuilding/mobile/zhgdDeviceWork/saveWorkRules', auth='require')
def save_work_rules(req):
    """Changes the rule commuterTime answers with. The project's default rule is not editable
    (as saveRule refuses it)."""
    oid = office_of(req)
    values = {k: (req.get(k) or '').strip() for k in RULE_FIELDS}
    if not TIME.match(values['workTime']) or not TIME.match(values['closingTime']):
        return {'code': '400', 'msg': '上下班时间格式错误'}
    if not values['location']:
        return {'code': '400', 'msg': '请完善考勤点'}
    try:
        float(values['longitude'])
        float(values['latitude'])
    except ValueError:
        return {'code': '400', 'msg': '经纬度错误'}
    if not all(d.strip().isdigit() for d in values['workDate'].split(',')):
        return {'code': '400', 'msg': '上班周期错误'}
    with LOCK:
        rule = rule_for(oid, user_of(req))
        if not rule.get('id'):
            return {'code': '404', 'msg': '没有考勤规则'}
        if rule.get('isdefault') == 'true':
            return {'code': '403', 'msg': '默认规则不能修改'}
        rule.update(values)
    return {'code': '200', 'msg': '保存成功', 'data': {k: rule.get(k, '') for k in RULE_FIELDS}}


@route('lwbuilding/mobile/zhgdDeviceWork/linkmanWork', auth='require')
def linkman_work(req):
    """The names of the project's departments."""
    return {'code': '1', 'msg': '成功', 'data': [t['name'] for t in teams_of(office_of(req))]}


@route('lwbuilding/mobile/zhgdDeviceWork/teamDataStatistics', auth='require')
def team_data_statistics(req):
    """startDate..endDate ("yyyy-M-d", up to today): members clocked in per day, the clocked-in
    member-days (attendanceSum) out of all member-days (sum), and each member's statistics."""
    oid = office_of(req)
    start, end = parse_day(req.get('startDate')), parse_day(req.get('endDate'))
    if start is None or end is None:
        start, end = month_range()
    if start > end:
        return {'code': '400', 'msg': '开始日期不能晚于结束日期'}
    names = {t['id']: t['name'] for t in teams_of(oid)}
    members = [m for m in table('attendanceMembers') if m['officeId'] == oid]
    rows = []
    for m in members:
        s = statistics(oid, m['userId'], start, end)['statistics']
        rows.append(dict(s, name=m['name'], work=names.get(m['teamId'], ''), userId=m['userId']))
    per_day, present, slots = [], 0, 0
    d, today = start, datetime.date.today()
    while d <= end and d <= today:
        n = len([m for m in members if any(r['type'] == '0' for r in records(oid, m['userId'], d))])
        per_day.append({'createTime': d.strftime('%m-%d'), 'attendanceNumber': str(n)})
        present += n
        slots += len(members)
        d += datetime.timedelta(days=1)
    return {'code': '200', 'msg': '成功', 'data': {
        'attendanceStatistics': per_day, 'sum': str(slots), 'attendanceSum': str(present), 'list': rows}}
