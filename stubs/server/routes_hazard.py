# -*- coding: utf-8 -*-
"""
Major hazard sources (危险源) and the epidemic assistant (疫情助手) routes.

Hazards. Store (data_hazard.json): dangerKinds {id, name}; dangerGroups {pid, kindId, pname} (the
check items of a kind); dangerContents {id, pid, kindId, name, status "0" library / "1" added by
the user (only those can be removed)}; dangerSources {id, officeId, name, kindId, status "0"
normal / "1" abnormal / "3" unchecked / "4" removed, principal and checker "id,name", phones,
timingCheck, constructionPlan (file name), photo, plan (files under files/), createName,
createTime}; dangerChecks {id, dangerId, officeId, status "0"/"1", checker, day, time,
timingCheck, remark, url (photo under files/ or ""), secInfoId, passIds, failIds}.
Everything is read for the session's current office. Envelope: code "200" (+ msg), data.
A saved check sets its source's status to the check's status. Statistics for a period (day = today,
week = Monday..Sunday of this week, month = this calendar month) are computed from the checks:
count = sources not removed; uncheck = of those, sources without a check in the period;
normal / abnormal = sources whose latest check in the period passed / failed;
unqualified = failed checks in the period.

Epidemic. Store: healthPersons {id (baseId), officeId, name, phone, identity, officeName};
healthReports {id, baseId, officeId, day, time, temperature, isContact "是"/"否",
physicalCondition "正常" or symptoms "发烧,咳嗽"}. A report is abnormal when its temperature is
37.3 or more, or isContact is "是", or physicalCondition is not "正常". Filters of a day's list:
isContact="是" keeps contacts; physicalCondition (comma list) keeps reports with any of the listed
symptoms (entries that are not symptoms, such as the contact question, are ignored).
"""
import datetime
import time

from server import LOCK, file_reply, find, json_reply, new_id, route, table

D = 'lwbuilding_record/l/'
V = 'lwbuilding_video/l/'
SYMPTOMS = ['发烧', '咳嗽', '恶心呕吐', '嗓子痛', '胸痛', '呼吸困难', '腹泻', '其他']


def ok(data=None, msg='成功'):
    return json_reply({'code': '200', 'msg': msg, 'data': data})


def fail(msg):
    return json_reply({'code': '500', 'msg': msg, 'data': None})


def office_of(req):
    return req.session.get('officeId') or ''


def millis(day, tm='00:00:00'):
    dt = datetime.datetime.strptime('%s %s' % (day, tm or '00:00:00'), '%Y-%m-%d %H:%M:%S')
    return int(time.mktime(dt.timetuple()) * 1000)


def to_int(v, default):
    try:
        return int(v)
    except (TypeError, ValueError):
        return default


# ---------------------------------------------------------------- hazards

def sources(req):
    return [s for s in table('dangerSources') if s.get('officeId') == office_of(req)]


def kind_name(kind_id):
    k = find('dangerKinds', id=kind_id)
    return k['name'] if k else ''


def source_row(s):
    return {'id': s['id'], 'name': s['name'], 'kindName': kind_name(s['kindId']), 'status': s['status'],
            'principal': s.get('principal', ''), 'principalPhone': s.get('principalPhone', ''),
            'checker': s.get('checker', ''), 'checkPhone': s.get('checkPhone', ''),
            'timingCheck': s.get('timingCheck', ''), 'constructionPlan': s.get('constructionPlan', ''),
            'createName': s.get('createName', ''), 'createTime': s.get('createTime', '')}


def checks_of(req):
    return [c for c in table('dangerChecks') if c.get('officeId') == office_of(req)]


def stamp(c):
    return '%s %s' % (c.get('day', ''), c.get('time', ''))


@route(D + 'dangerApi/getDangerList')
def danger_list(req):
    rows = sources(req)
    status = req.get('status')
    if status not in (None, ''):
        rows = [s for s in rows if s['status'] == status]
    size = max(1, to_int(req.get('pageSize'), 10))
    page = max(1, to_int(req.get('pageNum'), 1))
    rows = rows[(page - 1) * size:page * size]
    return ok({'list': [source_row(s) for s in rows], 'pageNum': page, 'pageSize': size})


@route(D + 'dangerApi/getDetails')
def danger_detail(req):
    s = find('dangerSources', id=req.get('id'))
    if not s or s.get('officeId') != office_of(req):
        return fail('危险源不存在')
    checks = sorted([c for c in checks_of(req) if c['dangerId'] == s['id']], key=stamp, reverse=True)
    return ok({'lwDanger': source_row(s),
               'checkList': [{'id': c['id'], 'createTime': millis(c['day'], c['time']),
                              'timingCheck': c.get('timingCheck', ''), 'status': c['status']} for c in checks]})


@route(D + 'dangerApi/getPhoto')
def danger_photo(req):
    """flag 0: the source's photo; any other flag: its construction plan. The plan's download
    carries no session: a request without one is served by the id alone."""
    s = find('dangerSources', id=req.get('id'))
    if not s or (req.websid and s.get('officeId') != office_of(req)):
        return fail('危险源不存在')
    return file_reply(s.get('photo') if str(req.get('flag', '0')) == '0' else s.get('plan'))


@route(D + 'danger/removeDanger')
def danger_remove(req):
    s = find('dangerSources', id=req.get('id'))
    if not s or s.get('officeId') != office_of(req):
        return fail('危险源不存在')
    with LOCK:
        s['status'] = '4'
    return ok(msg='移除成功')


@route(D + 'dangerApi/getList')
def check_log(req):
    rows = sorted(checks_of(req), key=stamp, reverse=True)
    size = max(1, to_int(req.get('pageSize'), 10))
    page = max(1, to_int(req.get('pageNum'), 1))
    out = []
    for c in rows[(page - 1) * size:page * size]:
        s = find('dangerSources', id=c['dangerId']) or {}
        out.append({'id': c['id'], 'dangerName': s.get('name', ''), 'status': c['status'],
                    'createTime': millis(c['day'], c['time'])})
    return ok({'list': out})


def content_row(ct, status=None):
    g = find('dangerGroups', pid=ct['pid']) or {}
    return {'createBy': 'u1', 'officeId': '', 'pname': g.get('pname', ''), 'name': ct['name'],
            'pid': int(ct['pid']), 'id': int(ct['id']), 'delFlag': '0', 'kindId': int(ct['kindId']),
            'status': ct['status'] if status is None else status, 'createDate': 0}


@route(D + 'dangerApi/getIosCheckDetail')
def check_detail(req):
    c = find('dangerChecks', id=req.get('id'))
    if not c or c.get('officeId') != office_of(req):
        return fail('检查记录不存在')
    failed = set(x for x in (c.get('failIds') or '').split(',') if x)
    items = [x for x in (c.get('passIds') or '').split(',') + sorted(failed) if x]
    lst = []
    for cid in items:
        ct = find('dangerContents', id=cid)
        if ct:
            lst.append(content_row(ct, '1' if cid in failed else '0'))
    return ok({'status': c['status'], 'secInfoId': c.get('secInfoId', ''), 'checker': c.get('checker', ''),
               'createTime': millis(c['day'], c['time']), 'timingCheck': c.get('timingCheck', ''),
               'remark': c.get('remark', ''), 'url': c.get('url', ''), 'list': lst})


@route(D + 'dangerApi/getCheckPhoto')
def check_photo(req):
    c = find('dangerChecks', id=req.get('id'))
    if not c or c.get('officeId') != office_of(req) or not c.get('url'):
        return fail('没有图片')
    return file_reply(c['url'])


def kind_items(kind_id):
    out = []
    for g in table('dangerGroups'):
        if str(g['kindId']) == str(kind_id):
            childs = [content_row(ct) for ct in table('dangerContents') if str(ct['pid']) == str(g['pid'])]
            out.append({'pid': int(g['pid']), 'pname': g['pname'], 'childs': childs})
    return out


@route(D + 'dangerApi/getPidContent')
def check_items(req):
    """The check items of the source's kind, every content at "0" (合格) to start with."""
    s = find('dangerSources', id=req.get('dangerId'))
    if not s or s.get('officeId') != office_of(req):
        return fail('危险源不存在')
    data = []
    for g in kind_items(s['kindId']):
        if g['childs']:
            for ch in g['childs']:
                ch['status'] = '0'
            data.append({'pname': g['pname'], 'pid': str(g['pid']), 'status': 0,
                         'childs': [dict(ch, pid=str(ch['pid']), id=str(ch['id']), kindId=str(ch['kindId']))
                                    for ch in g['childs']]})
    return json_reply({'code': '200', 'msg': '成功', 'data': data})


@route(D + 'dangerApi/saveDangerCheck')
def check_save(req):
    s = find('dangerSources', id=req.get('dangerId'))
    if not s or s.get('officeId') != office_of(req):
        return fail('请选择危险源')
    if s['status'] == '4':
        return fail('危险源已移除')
    status = '1' if req.get('status') == '1' or (req.get('failIds') or '') else '0'
    user = req.user or {}
    with LOCK:
        c = {'id': new_id('dangerChecks', 'dc'), 'dangerId': s['id'], 'officeId': s['officeId'],
             'status': status, 'checker': user.get('name', ''), 'day': datetime.date.today().isoformat(),
             'time': datetime.datetime.now().strftime('%H:%M:%S'), 'timingCheck': s.get('timingCheck', ''),
             'remark': req.get('remark') or '', 'url': '', 'secInfoId': '',
             'passIds': req.get('passIds') or '', 'failIds': req.get('failIds') or ''}
        table('dangerChecks').append(c)
        s['status'] = status
    return ok({'id': c['id']}, '保存成功')


@route(D + 'dangerApi/getKindList')
def kind_list(req):
    return ok([{'id': k['id'], 'name': k['name']} for k in table('dangerKinds')])


@route(D + 'danger/getAppChecks')
def kind_detail(req):
    return ok(kind_items(req.get('kindId')))


@route(D + 'dangerApi/addCon')
def kind_add_item(req):
    name, kind = (req.get('name') or '').strip(), req.get('kindId')
    if not name or not find('dangerKinds', id=kind):
        return fail('名称不能为空')
    with LOCK:
        pid = max([int(g['pid']) for g in table('dangerGroups')] + [0]) + 1
        table('dangerGroups').append({'pid': str(pid), 'kindId': str(kind), 'pname': name})
        # a new item starts with one content of the same name, so that it is listed
        cid = max([int(c['id']) for c in table('dangerContents')] + [0]) + 1
        table('dangerContents').append({'id': str(cid), 'pid': str(pid), 'kindId': str(kind), 'name': name, 'status': '1'})
    return ok(msg='新增成功')


@route(D + 'dangerApi/saveContent')
def kind_add_content(req):
    name, pid = (req.get('name') or '').strip(), req.get('pid')
    g = find('dangerGroups', pid=pid)
    if not name or not g:
        return fail('名称不能为空')
    with LOCK:
        cid = max([int(c['id']) for c in table('dangerContents')] + [0]) + 1
        table('dangerContents').append({'id': str(cid), 'pid': str(pid), 'kindId': g['kindId'], 'name': name, 'status': '1'})
    return ok(msg='新增成功')


@route(D + 'dangerApi/removeCon')
def kind_remove_content(req):
    """Removes the contents named by ids (only those added by the user) and answers with the
    kind's item list, which the screen shows again."""
    ids = [x for x in (req.get('ids') or '').split(',') if x]
    kind = None
    with LOCK:
        for cid in ids:
            ct = find('dangerContents', id=cid)
            if ct and ct['status'] == '1':
                kind = ct['kindId']
                table('dangerContents').remove(ct)
    if kind is None:
        return fail('不能删除')
    return ok(kind_items(kind))


@route(D + 'dangerApi/updateTime')
def update_time(req):
    """timingCheck 每日-0 / 每周-1,3 / 每月-1,15: the check plan of every source of the office."""
    plan = req.get('timingCheck') or ''
    if '-' not in plan or plan.split('-', 1)[0] not in ('每日', '每周', '每月') or not plan.split('-', 1)[1]:
        return fail('检查时间不正确')
    with LOCK:
        for s in sources(req):
            s['timingCheck'] = plan
    return ok(msg='修改成功')


def period(kind):
    d = datetime.date.today()
    if kind == 'day':
        return d, d
    if kind == 'week':
        start = d - datetime.timedelta(days=d.weekday())
        return start, start + datetime.timedelta(days=6)
    start = d.replace(day=1)
    nxt = (start + datetime.timedelta(days=32)).replace(day=1)
    return start, nxt - datetime.timedelta(days=1)


def latest_in(req, kind):
    """{dangerId: latest check in the period} and the period's checks."""
    a, b = period(kind)
    checks = [c for c in checks_of(req) if a.isoformat() <= c['day'] <= b.isoformat()]
    last = {}
    for c in sorted(checks, key=stamp):
        last[c['dangerId']] = c
    return last, checks


def count_reply(req, kind):
    live = [s for s in sources(req) if s['status'] != '4']
    last, checks = latest_in(req, kind)
    return ok({'count': len(live),
               'uncheck': len([s for s in live if s['id'] not in last]),
               'normal': len([s for s in live if s['id'] in last and last[s['id']]['status'] == '0']),
               'abnormal': len([s for s in live if s['id'] in last and last[s['id']]['status'] != '0']),
               'unqualified': len([c for c in checks if c['status'] != '0'])})


def analyse_reply(req, kind):
    live = [s for s in sources(req) if s['status'] != '4']
    last, _ = latest_in(req, kind)
    out = []
    for k in table('dangerKinds'):
        mine = [s for s in live if str(s['kindId']) == str(k['id'])]
        if mine:
            out.append({'name': k['name'], 'count': len(mine),
                        'uncheck': len([s for s in mine if s['id'] not in last]),
                        'normal': len([s for s in mine if s['id'] in last and last[s['id']]['status'] == '0'])})
    return ok(out)


def record_reply(req, kind):
    a, b = period(kind)
    _, checks = latest_in(req, kind)
    out, d = [], a
    while d <= b:
        day = [c for c in checks if c['day'] == d.isoformat()]
        row = {'normal': len([c for c in day if c['status'] == '0']),
               'abnormal': len([c for c in day if c['status'] != '0'])}
        row['click_date' if kind == 'week' else 'date'] = millis(d.isoformat())
        out.append(row)
        d += datetime.timedelta(days=1)
    return ok(out)


@route(D + 'dangerApi/getDayCount')
def day_count(req):
    return count_reply(req, 'day')


@route(D + 'dangerApi/getWeekCount')
def week_count(req):
    return count_reply(req, 'week')


@route(D + 'dangerApi/getMonthCount')
def month_count(req):
    return count_reply(req, 'month')


@route(D + 'dangerApi/getDayAnalyze')
def day_analyse(req):
    return analyse_reply(req, 'day')


@route(D + 'dangerApi/getWeekAnalyze')
def week_analyse(req):
    return analyse_reply(req, 'week')


@route(D + 'dangerApi/getMonthAnalyze')
def month_analyse(req):
    return analyse_reply(req, 'month')


@route(D + 'dangerApi/getWeekRecord')
def week_record(req):
    return record_reply(req, 'week')


@route(D + 'dangerApi/getMonthRecord')
def month_record(req):
    return record_reply(req, 'month')


# ---------------------------------------------------------------- epidemic

def reports(req):
    return [r for r in table('healthReports') if r.get('officeId') == office_of(req)]


def abnormal(r):
    try:
        hot = float(r.get('temperature') or 0) >= 37.3
    except ValueError:
        hot = False
    return hot or r.get('isContact') == '是' or r.get('physicalCondition') != '正常'


def report_row(r):
    p = find('healthPersons', id=r['baseId']) or {}
    return {'baseId': r['baseId'], 'name': p.get('name', ''), 'reportTime': millis(r['day'], r['time']),
            'temperature': r['temperature'], 'isContact': r['isContact'],
            'physicalCondition': r['physicalCondition']}


def by_time(r):
    return '%s %s' % (r['day'], r['time'])


def day_reports(req):
    day = req.get('queryTime') or datetime.date.today().isoformat()
    rows = [r for r in reports(req) if r['day'] == day]
    if req.get('isContact') == '是':
        rows = [r for r in rows if r['isContact'] == '是']
    wanted = [x for x in (req.get('physicalCondition') or '').split(',') if x in SYMPTOMS]
    if wanted:
        rows = [r for r in rows if any(w in r['physicalCondition'].split(',') for w in wanted)]
    return sorted(rows, key=by_time, reverse=True)


def last_days(day_text, n=7):
    try:
        end = datetime.datetime.strptime(day_text, '%Y-%m-%d').date()
    except (TypeError, ValueError):
        end = datetime.date.today()
    return [(end - datetime.timedelta(days=i)).isoformat() for i in range(n)]


@route(V + 'condition/getHome')
def health_home(req):
    rows = reports(req)
    today = [r for r in rows if r['day'] == datetime.date.today().isoformat()]
    days = last_days(None)
    info = []
    for d in days:
        mine = [r for r in rows if r['day'] == d]
        if mine:
            info.append({'day': d, 'endTime': max(mine, key=by_time)['time']})
    seven = []
    for d in reversed(days):
        mine = [r for r in rows if r['day'] == d]
        bad = len([r for r in mine if abnormal(r)])
        seven.append({'day': d[5:], 'dayInfo': '%d,%d,%d' % (len(mine), len(mine) - bad, bad)})
    bad = len([r for r in today if abnormal(r)])
    return ok({'sumCont': len(today), 'normalCount': len(today) - bad, 'exceptionCount': bad,
               'queryInfo': info, 'queryBySeven': seven})


@route(V + 'condition/getStatusByday')
def health_day_count(req):
    rows = day_reports(req)
    bad = len([r for r in rows if abnormal(r)])
    return ok({'sumNum': len(rows), 'normalNum': len(rows) - bad, 'exceptionNum': bad})


@route(V + 'condition/getAllInfo')
def health_day_all(req):
    return ok([report_row(r) for r in day_reports(req)])


@route(V + 'condition/getNormalInfoByDay')
def health_day_normal(req):
    return ok([report_row(r) for r in day_reports(req) if not abnormal(r)])


@route(V + 'condition/getExInfo')
def health_day_abnormal(req):
    return ok([report_row(r) for r in day_reports(req) if abnormal(r)])


@route(V + 'condition/getAllInfoByDay')
def health_search(req):
    """Reports of the seven days up to queryTime of the people whose name contains name."""
    days = set(last_days(req.get('queryTime')))
    name = (req.get('name') or '').strip()
    rows = []
    for r in reports(req):
        p = find('healthPersons', id=r['baseId']) or {}
        if r['day'] in days and name in p.get('name', ''):
            rows.append(r)
    return ok({'list': [report_row(r) for r in sorted(rows, key=by_time, reverse=True)]})


@route(V + 'condition/getBaseInfo')
def health_person(req):
    """A person and the reports of the seven days up to queryTime (today when not given)."""
    p = find('healthPersons', id=req.get('baseId'))
    if not p or p.get('officeId') != office_of(req):
        return fail('人员不存在')
    days = set(last_days(req.get('queryTime')))
    rows = sorted([r for r in reports(req) if r['baseId'] == p['id'] and r['day'] in days], key=by_time, reverse=True)
    return ok({'baseInfo': {'name': p['name'], 'phone': p['phone'], 'identity': p['identity'],
                            'officeName': p['officeName']},
               'conditionList': [report_row(r) for r in rows]})
