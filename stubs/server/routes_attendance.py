# -*- coding: utf-8 -*-
"""
Attendance: departments and attendance rules of the project.

A project's (the session's officeId) departments are in attendanceTeams, its rules in
attendanceRules (see data_attendance.json). A rule's team is a comma-separated list of
department ids ("" = none yet, "All" = every department); a department's "rules" is the id of
the rule that names it, "" when none does. Envelope {"code": "200", "msg", "data"}.
"""
from server import LOCK, file_reply, find, new_id, route, table

RULE_FIELDS = ['name', 'workTime', 'closingTime', 'workDate', 'scope', 'location', 'longitude', 'latitude',
               'lastClockTime', 'team', 'disciplinaryDefinition', 'loosePolicy']
REQUIRED = ['name', 'workTime', 'closingTime', 'workDate', 'scope', 'location', 'team']


def office_of(req):
    return req.session.get('officeId') or (req.user or {}).get('officeId') or ''


def teams_of(oid):
    return [t for t in table('attendanceTeams') if t['officeId'] == oid]


def rules_of(oid):
    return [r for r in table('attendanceRules') if r['officeId'] == oid]


def team_ids(rule):
    return [s for s in (rule.get('team') or '').split(',') if s]


def team_name(oid, rule):
    ids = team_ids(rule)
    if ids == ['All']:
        return '全部部门'
    names = {t['id']: t['name'] for t in teams_of(oid)}
    return ','.join(names[i] for i in ids if i in names)


def rule_row(oid, r):
    row = {k: r.get(k, '') for k in ['id'] + RULE_FIELDS}
    row['teamName'] = team_name(oid, r)
    row['isdefault'] = r.get('isdefault', 'false')
    return row


@route('lwbuilding/l/attendanceMobile/getTeam', auth='require')
def get_team(req):
    oid = office_of(req)
    rules = rules_of(oid)
    data = []
    for t in teams_of(oid):
        used = [r['id'] for r in rules if t['id'] in team_ids(r) or team_ids(r) == ['All']]
        data.append({'id': t['id'], 'name': t['name'], 'rules': used[0] if used else ''})
    return {'code': '200', 'msg': '成功', 'data': data}


@route('lwbuilding/l/attendanceMobile/inquireRule', auth='require')
def inquire_rule(req):
    oid = office_of(req)
    return {'code': '200', 'msg': '成功', 'data': [rule_row(oid, r) for r in rules_of(oid)]}


@route('lwbuilding/l/attendanceMobile/saveRule', auth='require')
def save_rule(req):
    oid = office_of(req)
    missing = [k for k in REQUIRED if not (req.get(k) or '').strip()]
    if missing:
        return {'code': '400', 'msg': '缺少字段: ' + ','.join(missing)}
    with LOCK:
        rid = req.get('id') or ''
        rule = find('attendanceRules', id=rid, officeId=oid) if rid else None
        if rid and not rule:
            return {'code': '404', 'msg': '规则不存在'}
        if rule and rule.get('isdefault') == 'true':
            return {'code': '403', 'msg': '默认规则不能修改'}
        if not rule:
            if len(rules_of(oid)) >= 3:
                return {'code': '400', 'msg': '最多只能创建三个规则'}
            rule = {'id': new_id('attendanceRules', 'ar'), 'officeId': oid, 'isdefault': 'false'}
            table('attendanceRules').append(rule)
        for k in RULE_FIELDS:
            rule[k] = req.get(k) or ''
    return {'code': '200', 'msg': '保存成功', 'data': rule_row(oid, rule)}


# ---------------------------------------------------------------- records and statistics
#
# A clock-in (type "0") is late (clockType "1") after the workTime of the member's rule, a
# clock-out (type "1") early (clockType "2") before its closingTime. The member's rule is the one
# naming the member's department (or All), else the rule naming no department (the default).
# Statistics over a period: a day with a clock-in is normal unless it is late or early; late and
# early days are listed with the minutes; a workday of the rule before today with no clock-in is
# absent. Dates arrive as "yyyy-M-d" (no zero padding).

import datetime

WEEK_SUN0 = lambda d: (d.weekday() + 1) % 7     # 0 = Sunday, as the app's week arrays read it


def parse_day(s):
    try:
        y, m, d = [int(x) for x in (s or '').strip().split('-')]
        return datetime.date(y, m, d)
    except (ValueError, TypeError):
        return None


def rec_time(r):
    if r.get('time'):
        return datetime.datetime.strptime(r['time'], '%Y-%m-%d %H:%M:%S')
    day = datetime.date.today() + datetime.timedelta(days=int(r.get('day', 0)))
    return datetime.datetime.combine(day, datetime.datetime.strptime(r['at'], '%H:%M').time())


def member(uid):
    return find('attendanceMembers', userId=uid)


def rule_for(oid, uid):
    m = member(uid) or {}
    rules = rules_of(oid)
    for r in rules:
        if m.get('teamId') and (m['teamId'] in team_ids(r) or team_ids(r) == ['All']):
            return r
    for r in rules:
        if not team_ids(r):
            return r
    return rules[0] if rules else {'workTime': '08:00', 'closingTime': '17:30', 'workDate': '0,1,2,3,4'}


def minutes(t):
    h, m = t.split(':')
    return int(h) * 60 + int(m)


def clock_type(oid, r):
    rule = rule_for(oid, r['userId'])
    t = rec_time(r)
    at = t.hour * 60 + t.minute
    if r['type'] == '0' and at > minutes(rule['workTime']):
        return '1'
    if r['type'] == '1' and at < minutes(rule['closingTime']):
        return '2'
    return '0'


def records(oid, uid, day=None):
    rows = [r for r in table('attendanceRecords') if r['officeId'] == oid and r['userId'] == uid]
    if day is not None:
        rows = [r for r in rows if rec_time(r).date() == day]
    return sorted(rows, key=rec_time)


def record_row(oid, r):
    t = rec_time(r)
    return {'type': r['type'], 'clockType': clock_type(oid, r), 'createTime': str(int(t.timestamp() * 1000)),
            'time': t.strftime('%H:%M'), 'remarks': r.get('remarks', ''), 'location': r.get('location', ''),
            'filePate': r.get('filePate', '')}


def statistics(oid, uid, start, end):
    rule = rule_for(oid, uid)
    workdays = {int(x) for x in (rule.get('workDate') or '').split(',') if x.strip().isdigit()}
    today = datetime.date.today()
    counts = {'normal': 0, 'beLate': 0, 'leaveEarly': 0, 'absenteeism': 0}
    late, early, absent = [], [], []
    d = start
    while d <= end and d <= today:
        rows = records(oid, uid, d)
        ins = [r for r in rows if r['type'] == '0']
        outs = [r for r in rows if r['type'] == '1']
        day = {'time': d.isoformat(), 'week': str(WEEK_SUN0(d))}
        if ins:
            t = rec_time(ins[0])
            over = t.hour * 60 + t.minute - minutes(rule['workTime'])
            is_late = over > 0
            is_early = False
            if is_late:
                counts['beLate'] += 1
                late.append(dict(day, hour='%d分钟' % over))
            if outs:
                t = rec_time(outs[-1])
                short = minutes(rule['closingTime']) - (t.hour * 60 + t.minute)
                if short > 0:
                    is_early = True
                    counts['leaveEarly'] += 1
                    early.append(dict(day, hour='%d分钟' % short))
            if not is_late and not is_early:
                counts['normal'] += 1
        elif d < today and d.weekday() in workdays:
            counts['absenteeism'] += 1
            absent.append(day)
        d += datetime.timedelta(days=1)
    return {'statistics': {k: str(v) for k, v in counts.items()},
            'beLateList': late, 'leaveEarlyList': early, 'absenteeismList': absent}


def month_range():
    today = datetime.date.today()
    return today.replace(day=1), today


@route('lwbuilding/l/attendanceMobile/getMyAttendance', auth='require')
def get_my_attendance(req):
    """userid / userId: whose (default the session's user). With Date: that day's records as
    {"code": "1", data: [...]} (the member's record screen); without: this month's statistics and
    today's records."""
    oid = office_of(req)
    uid = req.get('userId') or req.get('userid') or req.session.get('userId') or (req.user or {}).get('id')
    if not member(uid):
        return {'code': '1007', 'msg': '当前账号无数据'}
    if req.get('Date'):
        day = parse_day(req.get('Date'))
        if day is None:
            return {'code': '400', 'msg': '日期格式错误'}
        return {'code': '1', 'msg': '成功', 'data': [record_row(oid, r) for r in records(oid, uid, day)]}
    start, end = month_range()
    return {'code': '200', 'msg': '成功', 'data': {
        'workStatistics': statistics(oid, uid, start, end),
        'thatDayList': [record_row(oid, r) for r in records(oid, uid, datetime.date.today())]}}


@route('lwbuilding/l/attendanceMobile/getAttendance', auth='require')
def get_attendance(req):
    """My records of one day (Date)."""
    oid = office_of(req)
    uid = req.session.get('userId') or (req.user or {}).get('id')
    day = parse_day(req.get('Date'))
    if day is None:
        return {'code': '400', 'msg': '日期格式错误', 'data': []}
    return {'code': '200', 'msg': '成功', 'data': [record_row(oid, r) for r in records(oid, uid, day)]}


@route('lwbuilding/l/attendanceMobile/getTeamAttendance', auth='require')
def get_team_attendance(req):
    """startDate..endDate, work = department id ("" = all): per member statistics, the number of
    members clocked in per day and the rate over the period (up to today)."""
    oid = office_of(req)
    start, end = parse_day(req.get('startDate')), parse_day(req.get('endDate'))
    if start is None or end is None:
        start, end = month_range()
    work = req.get('work') or ''
    teams = teams_of(oid)
    names = {t['id']: t['name'] for t in teams}
    members = [m for m in table('attendanceMembers') if m['officeId'] == oid and (not work or m['teamId'] == work)]
    rows, rate = [], []
    for m in members:
        s = statistics(oid, m['userId'], start, end)['statistics']
        rows.append(dict(s, name=m['name'], team=names.get(m['teamId'], ''), userId=m['userId']))
    d, present, slots = start, 0, 0
    while d <= end and d <= datetime.date.today():
        n = len([m for m in members if any(r['type'] == '0' for r in records(oid, m['userId'], d))])
        rate.append({'createTime': d.strftime('%m-%d'), 'attendanceNumber': n})
        present += n
        slots += len(members)
        d += datetime.timedelta(days=1)
    s_rate = ('%.2f' % (present * 100.0 / slots)).rstrip('0').rstrip('.') + '%' if slots else '0%'
    return {'code': '200', 'msg': '成功', 'data': {
        'team': [{'id': t['id'], 'name': t['name']} for t in teams],
        'rate': rate, 'sRate': s_rate, 'statisticsList': rows}}


@route('lwbuilding/l/attendanceMobile/getImage', auth='require')
def get_image(req):
    return file_reply(req.get('imagePath'))


# ---------------------------------------------------------------- home and clock-in

@route('lwbuilding/l/attendanceMobile/getRanking', auth='require')
def get_ranking(req):
    """Today's ranking of the project's members (the session's officeId): earliest clock-in first,
    members without a clock-in today last with time ""."""
    oid = office_of(req)
    today = datetime.date.today()
    rows = []
    for m in table('attendanceMembers'):
        if m['officeId'] != oid:
            continue
        ins = [r for r in records(oid, m['userId'], today) if r['type'] == '0']
        rows.append((rec_time(ins[0]) if ins else None, m['name']))
    rows.sort(key=lambda x: (x[0] is None, x[0] or datetime.datetime.min))
    return {'code': '200', 'msg': '成功',
            'data': [{'name': n, 'time': t.strftime('%H:%M') if t else ''} for t, n in rows]}


@route('lwbuilding/l/attendanceMobile/saveAttendance', auth='require')
def save_attendance(req):
    """Clock in or out for the session's user: location, longitude, latitude, remarks, images as
    "file" parts. The first record of the day is a clock-in (type 0), later ones clock-outs (1)."""
    oid = office_of(req)
    uid = req.session.get('userId') or (req.user or {}).get('id')
    location = (req.get('location') or '').strip()
    if not location or location == 'null':
        return {'code': '400', 'msg': '请选择地址'}
    try:
        float(req.get('longitude'))
        float(req.get('latitude'))
    except (TypeError, ValueError):
        return {'code': '400', 'msg': '经纬度错误'}
    with LOCK:
        if not member(uid):
            return {'code': '1007', 'msg': '当前账号无数据'}
        ins = [r for r in records(oid, uid, datetime.date.today()) if r['type'] == '0']
        rec = {'id': new_id('attendanceRecords', 'rec'), 'officeId': oid, 'userId': uid,
               'time': datetime.datetime.now().strftime('%Y-%m-%d %H:%M:%S'), 'type': '1' if ins else '0',
               'remarks': req.get('remarks') or '', 'location': location,
               'longitude': req.get('longitude'), 'latitude': req.get('latitude'),
               'filePate': ','.join(f['path'] for f in req.files.get('file', []))}
        table('attendanceRecords').append(rec)
    return {'code': '200', 'msg': '打卡成功', 'data': record_row(oid, rec)}
