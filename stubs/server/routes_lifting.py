# -*- coding: utf-8 -*-
"""
Elevators (施工升降机) and tower cranes (塔机) routes.

Store: elevators / elevatorRecords, craneDevices / craneRecords (data_lifting.json). A crane is a
row of the shared "cranes" table (name, officeId, online 1/0) joined with its craneDevices row
(sim, contact, arm lengths, rated values) by craneId. Records are the device's readings, one per
row (date yyyy-MM-dd, time HH:mm:ss); a record with a warn flag "1" is an alarm.
The live reading of a device is its latest record.

Envelopes follow the callers: elevator paths code "0" with data {...}; crane paths code "200"
with data at the top (list or {tower}). The app reads online "0" as online, "1" as offline.
History: newest first, page size 10; startPage (1-based) pages; timex (the time of the first page)
is handed out and echoed back (no readings arrive while the app pages); start/end (yyyy-M-d) give
a date range, paged by that timex: the app's pull-up repeats the range with the same timex (and no
startPage), so the session answers the next page of the range it answered last, and after an
empty page the range starts over. No rows: a code other than the success code ("1" / "201",
暂无数据), which the screens show and which ends their paging.
Offices: the session's current office (setGlobalChooseOfficeId); a request without WEBSID
(the crane detail and alarm history) names its device by sim alone.
"""
import datetime

from server import LOCK, find, now, route, table

PAGE_SIZE = 10


# ---------------------------------------------------------------- helpers

def office_of(req):
    return req.session.get('officeId') or ''


def in_office(req, office_id):
    """Devices of the session's office; the anonymous session (no WEBSID) is not bound to one."""
    return req.session.get('sid') is None or office_id == office_of(req)


def parse_day(text):
    """yyyy-M-d (the pickers don't pad) -> date, or None."""
    try:
        y, m, d = [int(x) for x in (text or '').strip().split('-')]
        return datetime.date(y, m, d)
    except ValueError:
        return None


def stamp(r):
    return '%s %s' % (r.get('date', ''), r.get('time', ''))


def is_alarm(r):
    return any(str(v) == '1' for k, v in r.items() if k.lower().endswith(('warn', 'wran')))


def pick_records(req, rows, alarms_only=False):
    """(page rows, timex) for a history request, see the module doc."""
    rows = [r for r in rows if not alarms_only or is_alarm(r)]
    rows.sort(key=stamp, reverse=True)
    start, end = req.get('start'), req.get('end')
    if start is not None or end is not None:
        d1, d2 = parse_day(start), parse_day(end)
        if d1 is None or d2 is None:
            return [], None
        rows = [r for r in rows if d1.isoformat() <= r.get('date', '') <= d2.isoformat()]
        key = [req.path, req.get('sim'), start, end, req.get('timex')]
        with LOCK:
            last = req.session.get('rangePage')
            page = last[1] + 1 if last and last[0] == key else 1
            rows = rows[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
            req.session['rangePage'] = [key, page] if rows else None
        return rows, req.get('timex')
    timex = req.get('timex') or now()
    try:
        page = max(1, int(req.get('startPage') or 1))
    except ValueError:
        page = 1
    return rows[(page - 1) * PAGE_SIZE:page * PAGE_SIZE], timex


def latest(rows):
    return max(rows, key=stamp) if rows else {}


def today_str():
    return datetime.date.today().isoformat()


# ---------------------------------------------------------------- elevators

def elevators(req):
    return [e for e in table('elevators') if in_office(req, e.get('officeId'))]


def elevator_records(sim):
    return [r for r in table('elevatorRecords') if r.get('sim') == sim]


def elevator_info(e, with_live=False):
    info = {k: e.get(k, '') for k in ('id', 'sim', 'name', 'xCoordinate', 'yCoordinate', 'maxHeight',
                                     'maxFloor', 'maxLoad', 'maxPeopleNum', 'contact', 'contactPhone')}
    info['online'] = '0' if str(e.get('online')) == '1' else '1'
    if with_live:
        r = latest(elevator_records(e['sim']))
        for k in ('height', 'floor', 'load', 'peopleNum', 'speed', 'topping', 'frontDoor', 'backDoor'):
            info[k] = r.get(k)
    return info


def elevator_row(r):
    return {k: r.get(k, '') for k in ('date', 'time', 'height', 'floor', 'load', 'peopleNum', 'speed',
                                     'topping', 'frontDoor', 'backDoor', 'heightWarn', 'loadWarn')}


@route('lwbuilding_elevator/l/mobileElevator/realTimeDetail')
def elevator_realtime(req):
    """The office's elevators (also ElevatorMonitorActivity's cards) and, as LwElevator, the one named by sim (else the first) with its
    latest readings; {} when there is none."""
    mine = elevators(req)
    sim = req.get('sim')
    chosen = next((e for e in mine if e['sim'] == sim), None) if sim else (mine[0] if mine else None)
    return {'code': '0', 'message': '成功',
            'data': {'list': [elevator_info(e) for e in mine],
                     'LwElevator': elevator_info(chosen, True) if chosen else {}}}


@route('lwbuilding_elevator/l/mobileElevator/getList')
def elevator_list(req):
    """The office's elevators with total / online / offline counts."""
    rows = [elevator_info(e) for e in elevators(req)]
    on = sum(1 for r in rows if r['online'] == '0')
    return {'code': '0', 'message': '成功',
            'data': {'list': rows, 'size': len(rows), 'onlinesize': on, 'offlinesize': len(rows) - on}}


def alarm_summary(devices, records_of):
    """TowerPoliceList rows (nowWarnsize = today's alarms, toweWarnsize = all), and the counts:
    warnsize = devices alarming today, tsize = today's alarms, warn = all alarms."""
    rows, day = [], today_str()
    for d in devices:
        alarms = [r for r in records_of(d['sim']) if is_alarm(r)]
        now_n = sum(1 for r in alarms if r.get('date') == day)
        rows.append({'id': d['id'], 'name': d['name'], 'sim': d['sim'],
                     'online': '0' if str(d.get('online')) == '1' else '1',
                     'nowWarnsize': now_n, 'toweWarnsize': len(alarms)})
    rows.sort(key=lambda x: (-x['nowWarnsize'], -x['toweWarnsize']))
    return rows, {'warnsize': sum(1 for x in rows if x['nowWarnsize']),
                  'tsize': sum(x['nowWarnsize'] for x in rows),
                  'warn': sum(x['toweWarnsize'] for x in rows)}


@route('lwbuilding_elevator/l/mobileElevator/alarm')
def elevator_alarm(req):
    """Each elevator of the office with today's and all its alarms."""
    rows, counts = alarm_summary(elevators(req), elevator_records)
    return {'code': '0', 'message': '成功', 'data': dict(counts, list=rows)}


def elevator_by_sim(req):
    sim = req.get('sim')
    return next((e for e in elevators(req) if e['sim'] == sim), None) if sim else None


def elevator_history_reply(req, alarms_only):
    e = elevator_by_sim(req)
    recs = elevator_records(e['sim']) if e else [r for x in elevators(req) for r in elevator_records(x['sim'])]
    rows, timex = pick_records(req, recs, alarms_only)
    if not rows:
        return {'code': '1', 'message': '暂无数据'}
    return {'code': '0', 'message': '成功', 'data': {'timex': timex, 'list': [elevator_row(r) for r in rows]}}


@route('lwbuilding_elevator/l/mobileElevator/history')
def elevator_history(req):
    """An elevator's (sim) run records, paged or by date range."""
    return elevator_history_reply(req, False)


@route('lwbuilding_elevator/l/mobileElevator/alarmHistory')
def elevator_alarm_history(req):
    """An elevator's (sim) alarm records (a warn flag set), paged or by date range."""
    return elevator_history_reply(req, True)


# ---------------------------------------------------------------- tower cranes

def cranes(req):
    """The office's cranes joined with their device rows (cranes without one have no sim: left out)."""
    out = []
    for c in table('cranes'):
        dev = find('craneDevices', craneId=c['id'])
        if dev and in_office(req, c.get('officeId')):
            out.append(dict(dev, id=c['id'], name=c['name'], officeId=c.get('officeId'), online=c.get('online')))
    return out


def crane_records(sim):
    return [r for r in table('craneRecords') if r.get('sim') == sim]


def crane_info(c):
    office = find('offices', id=c.get('officeId')) or {}
    info = {k: c.get(k, '') for k in ('sim', 'name', 'contact', 'contactPhone', 'forearmLength',
                                     'hindarmLength', 'height', 'maxLifting', 'maxHeight')}
    info.update(towerId=c['id'], officeId=c.get('officeId', ''), officeName=office.get('name', ''),
                online='0' if str(c.get('online')) == '1' else '1')
    return info


CRANE_FIELDS = ('date', 'time', 'weight', 'specified_weight', 'amplitude', 'height', 'rotation', 'dip',
                'wind_speed', 'weightWarn', 'heightWarn', 'amplitudeWarn')


def crane_row(r):
    return {k: r.get(k, '') for k in CRANE_FIELDS}


@route('lwbuilding_cranet/l/mobileTower/getList')
def crane_list(req):
    """The office's cranes (TowerInfo) with total / online / offline counts."""
    rows = [crane_info(c) for c in cranes(req)]
    on = sum(1 for r in rows if r['online'] == '0')
    return {'code': '200', 'message': '成功', 'data': rows,
            'size': len(rows), 'onlinesize': on, 'offlinesize': len(rows) - on}


@route('lwbuilding_cranet/l/mobileTower/detail')
def crane_detail(req):
    """A crane's (sim) latest reading with its stored parameters (arms, heights, rated
    values, collision); torquePercent is the load moment (weight x amplitude) against the rated one
    (specified_weight x forearm length)."""
    sim = req.get('sim') or ''
    c = next((x for x in cranes(req) if x['sim'] == sim), None)
    if c is None:
        return {'code': '404', 'message': '设备不存在'}
    r = latest(crane_records(sim))
    tower = {'wind_speed': r.get('wind_speed', ''), 'weight': r.get('weight', ''),
             'amplitude': r.get('amplitude', ''), 'realtimeHeight': r.get('height', ''),
             'rotation': r.get('rotation', ''), 'dip': r.get('dip', ''),
             'height': c.get('height', ''), 'max_height': c.get('maxHeight', ''),
             'forearm_length': c.get('forearmLength', ''), 'specified_weight': c.get('specified_weight', ''),
             'hindarm_length': c.get('hindarmLength', ''), 'max_lifting': c.get('maxLifting', ''),
             'max_amplitude': c.get('maxAmplitude', ''), 'knock': c.get('knock', ''),
             'torquePercent': ''}
    try:
        rated = float(c['specified_weight']) * float(c['forearmLength'])
        tower['torquePercent'] = '%.2f' % (float(r['weight']) * float(r['amplitude']) / rated * 100)
    except (KeyError, ValueError, ZeroDivisionError):
        pass
    return {'code': '200', 'message': '成功', 'data': {'tower': tower}}


@route('lwbuilding_cranet/l/mobileTower/alarm')
def crane_alarm(req):
    """Each crane of the office with today's and all its alarms."""
    rows, counts = alarm_summary(cranes(req), crane_records)
    return dict(counts, code='200', message='成功', data=rows)


def crane_history_reply(req, alarms_only):
    sim = req.get('sim')
    mine = cranes(req)
    c = next((x for x in mine if x['sim'] == sim), None) if sim else None
    recs = crane_records(c['sim']) if c else ([] if sim else [r for x in mine for r in crane_records(x['sim'])])
    rows, timex = pick_records(req, recs, alarms_only)
    if not rows:
        return {'code': '201', 'message': '暂无数据'}
    return {'code': '200', 'message': '成功', 'timex': timex, 'data': [crane_row(r) for r in rows]}


@route('lwbuilding_cranet/l/mobileTower/history')
def crane_history(req):
    """A crane's (sim) run records, paged or by date range."""
    return crane_history_reply(req, False)


@route('lwbuilding_cranet/l/mobileTower/alarmHistory')
def crane_alarm_history(req):
    """A crane's (sim) alarm records, by date range or all."""
    return crane_history_reply(req, True)
