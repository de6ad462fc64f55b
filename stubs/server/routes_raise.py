# -*- coding: utf-8 -*-
"""
Dust monitors and spraying (扬尘): raise/** and the old modules/Application/appModule/Raise.

Store (data_raise.json):
  raiseDevices   the monitors of a project (officeId): limit controlledValue, online flag, spray bind/auto and
                 thresholds autoValue (PM10) / autoValue2 (PM2.5), the responsible parties and phones
  raiseReadings  readings (id, imei, time, pmbig = PM10, pmsmall = PM2.5, noise, fengsu, sidu, wendu); the newest
                 one gives a monitor's live values; a reading whose pmbig is above the limit is an over-limit event
  raiseDeals     how an over-limit reading was handled (historyId = raiseReadings.id, dealType, dealNote, files)
  raiseSpecial   stop (type 1: begin + finish) and dismantle (type 2: begin) applications
State of a monitor: "1" offline (online "0"), "3" over the limit (newest pmbig > controlledValue), "2" normal.
Monitors shown are those of the session's project (officeId). Envelopes follow the callers: code "200"
everywhere except getImei ("0", RaiseAnalyseActivity); messages in "message" (updateSprayState) or "msg"
(saveDeal, raiseSpecial/*).
"""
import datetime

from server import LOCK, find, json_reply, new_id, now, route, table

BASE = 'lwbuilding_raise/l/'
# 超标时段（RaiseAnalyseFragment 的饼图标签顺序）: 8点以前, 8-10, 10-12, 12-14, 14-16, 16-18, 18-20, 20点以后
PERIODS = [(0, 8), (8, 10), (10, 12), (12, 14), (14, 16), (16, 18), (18, 20), (20, 24)]


# ---------------------------------------------------------------- helpers

def ok(**kv):
    return dict({'code': '200', 'message': '成功', 'msg': '成功'}, **kv)


def refuse(text, code='400'):
    return {'code': code, 'message': text, 'msg': text}


def office_id(req):
    return req.session.get('officeId') or ''


def office_name(oid):
    return (find('offices', id=oid) or {}).get('name', '')


def devices(req):
    oid = office_id(req)
    return [d for d in table('raiseDevices') if d.get('officeId') == oid]


def device(req, imei):
    """The monitor imei of the session's project, or None."""
    return next((d for d in devices(req) if d['imei'] == (imei or '').strip()), None)


def readings(imei):
    """A monitor's readings, newest first."""
    return sorted((r for r in table('raiseReadings') if r['imei'] == imei), key=lambda r: r['time'], reverse=True)


def over(reading, dev):
    return int(reading.get('pmbig') or 0) > int(dev.get('controlledValue') or 0)


def state(dev):
    if str(dev.get('online')) != '1':
        return '1'
    rs = readings(dev['imei'])
    return '3' if rs and over(rs[0], dev) else '2'


def live(dev):
    """The monitor with its newest reading's values (realtimeValue = PM10)."""
    rs = readings(dev['imei'])
    last = rs[0] if rs and str(dev.get('online')) == '1' else {}
    return dict(dev, state=state(dev), officeName=office_name(dev.get('officeId')),
                realtimeValue=int(last.get('pmbig') or 0), pmbig=last.get('pmbig'), pmsmall=last.get('pmsmall'),
                noise=last.get('noise'), fengsu=last.get('fengsu'), sidu=last.get('sidu'), wendu=last.get('wendu'),
                updates=last.get('time', ''))


def file_url(path):
    return 'http://assistant.example/files/' + path


def parse_time(text, fmt):
    try:
        return datetime.datetime.strptime((text or '').strip(), fmt)
    except ValueError:
        return None


# ---------------------------------------------------------------- monitors by status, live readings

@route(BASE + 'raise/api/list')
def raise_list(req):
    rows = []
    for d in devices(req):
        v = live(d)
        rows.append({'id': d['id'], 'imei': d['imei'], 'name': d.get('name', ''), 'state': v['state'],
                     'officeName': v['officeName'], 'areaName': d.get('areaName', ''),
                     'controlledValue': d.get('controlledValue'), 'realtimeValue': v['realtimeValue']})
    return ok(data=rows)


@route(BASE + 'raise/api/raiseOne')
def raise_one(req):
    d = device(req, req.get('imei'))
    if d is None:
        return refuse('设备不存在')
    return ok(data=live(d))


# ---------------------------------------------------------------- spray: manual (bind on/off) or automatic with thresholds

@route(BASE + 'raise/api/updateSprayState', BASE + 'raise/updateSprayState')
def update_spray(req):
    """GET imei, auto, bind, autoValue, autoValue2 (ParticulateMatterDetailFragment.setStatus) or a form with
    bind and imei only. auto "1" needs both thresholds as positive whole numbers; manual keeps the stored ones."""
    d = device(req, req.get('imei'))
    if d is None:
        return refuse('设备不存在')
    auto, bind = req.get('auto'), req.get('bind')
    if auto not in (None, '0', '1') or bind not in (None, '0', '1'):
        return refuse('参数错误')
    change = {}
    if auto == '1':
        values = [(req.get('autoValue') or '').strip(), (req.get('autoValue2') or '').strip()]
        if not all(v.isdigit() and int(v) > 0 for v in values):
            return refuse('请输入正确的 PM10 / PM2.5 阈值')
        change.update(auto='1', autoValue=values[0], autoValue2=values[1])
    elif auto == '0':
        change['auto'] = '0'
    if bind is not None:
        change['bind'] = bind
    with LOCK:
        d.update(change)
    return ok(data=live(d))


# ---------------------------------------------------------------- history, over-limit records of one monitor

@route(BASE + 'raise/api/listHistoryRaise')
def history(req):
    """Every reading of the monitor, newest first; start and end ("yyyy-M-d", both days included) narrow it."""
    d = device(req, req.get('imei'))
    if d is None:
        return ok(data=[])
    start, end = parse_time(req.get('start'), '%Y-%m-%d'), parse_time(req.get('end'), '%Y-%m-%d')
    return ok(data=[{'id': r['id'], 'pmbig': r['pmbig'], 'pmsmall': r.get('pmsmall'),
                     'controlledValue': d.get('controlledValue'), 'overs': '1' if over(r, d) else '0',
                     'timeDate': r['time']} for r in readings(d['imei'])
                    if (start is None or r['time'][:10] >= start.strftime('%Y-%m-%d'))
                    and (end is None or r['time'][:10] <= end.strftime('%Y-%m-%d'))])


@route(BASE + 'raise/api/listOverRaise')
def over_list(req):
    d = device(req, req.get('imei'))
    if d is None:
        return ok(data=[])
    return ok(data=[{'id': r['id'], 'pmbig': r['pmbig'], 'controlledValue': d.get('controlledValue'),
                     'timeDay': r['time'][:10], 'timeSecond': r['time'][11:]}
                    for r in readings(d['imei']) if over(r, d)])


# ---------------------------------------------------------------- over-limit events to handle, handle one, view

def deal_of(reading_id):
    return find('raiseDeals', historyId=reading_id)


def event_row(r, d):
    deal = deal_of(r['id'])
    row = {'id': r['id'], 'imei': r['imei'], 'officeName': office_name(d.get('officeId')),
           'timeDate': r['time'], 'pmbig': str(r['pmbig']), 'controlledValue': str(d.get('controlledValue')),
           'dealFlag': '0' if deal else '1'}
    if deal:
        row['info'] = {'imei': deal['imei'], 'dealType': deal.get('dealType', ''), 'dealNote': deal.get('dealNote', ''),
                       'sdatatimeStr': deal.get('time', ''),
                       'files': ','.join(file_url(p) for p in deal.get('files') or [])}
    return row


@route(BASE + 'raise/api/findRaiseHistoryDataOver')
def over_events(req):
    """Over-limit readings of the project's monitors, newest first; pageNum from 1, nextPage 0 on the last page."""
    try:
        size = max(1, int(req.get('pageSize') or 20))
        page = max(1, int(req.get('pageNum') or 1))
    except ValueError:
        return refuse('分页参数错误')
    events = []
    for d in devices(req):
        events += [(r, d) for r in readings(d['imei']) if over(r, d)]
    events.sort(key=lambda e: e[0]['time'], reverse=True)
    part = events[(page - 1) * size: page * size]
    more = page * size < len(events)
    return ok(data={'list': [event_row(r, d) for r, d in part], 'pageNum': page, 'pageSize': size,
                    'count': len(events), 'nextPage': page + 1 if more else 0})


@route('lwbuilding_raise/exter/raiseExter/saveDeal')
def save_deal(req):
    """Multipart type=1, imei, dealNote, dealType, id (the reading), uploadfile (photos)."""
    try:
        rid = int(req.get('id') or 0)
    except ValueError:
        rid = 0
    reading = find('raiseReadings', id=rid)
    d = device(req, req.get('imei'))
    if reading is None or d is None or reading['imei'] != d['imei'] or not over(reading, d):
        return refuse('超标记录不存在')
    deal_type = (req.get('dealType') or '').strip()
    if not deal_type:
        return refuse('请选择处理方式')
    with LOCK:
        if deal_of(rid):
            return refuse('该超标记录已处理')
        table('raiseDeals').append({'historyId': rid, 'imei': d['imei'], 'dealType': deal_type,
                                    'dealNote': (req.get('dealNote') or '').strip(), 'time': now(),
                                    'files': [f['path'] for f in req.files.get('uploadfile', [])],
                                    'createBy': (req.user or {}).get('id', '')})
    return ok(msg='处理成功')


# ---------------------------------------------------------------- stop / dismantle records, apply

@route(BASE + 'raiseSpecial/historyList')
def special_list(req):
    d = device(req, req.get('imei'))
    if d is None:
        return ok(data=[])
    rows = sorted((s for s in table('raiseSpecial') if s['imei'] == d['imei']),
                  key=lambda s: s.get('createDate', ''), reverse=True)
    return ok(data=[dict({k: v for k, v in s.items() if k != 'files'},
                         officeName=','.join(office_name(o) for o in (s.get('officeIds') or '').split(',') if o),
                         files=','.join(file_url(p) for p in s.get('files') or [])) for s in rows])


@route(BASE + 'raiseSpecial/officeList')
def special_offices(req):
    """The projects the user may apply for: those the user belongs to."""
    mine = (req.user or {}).get('offices') or ([office_id(req)] if office_id(req) else [])
    return ok(data=[{'id': o['id'], 'name': o['name']} for o in table('offices') if o['id'] in mine])


@route(BASE + 'raiseSpecial/save')
def special_save(req):
    """Multipart type (1 stop / 2 dismantle), imei, beginDate, finishDate ("yyyy-MM-dd HH"), applyDescribe,
    createBy, officeIds, uploadfile."""
    d = device(req, req.get('imei'))
    if d is None:
        return refuse('设备不存在')
    kind = req.get('type') or ''
    if kind not in ('1', '2'):
        return refuse('请选择申请类型')
    begin = parse_time(req.get('beginDate'), '%Y-%m-%d %H')
    if begin is None:
        return refuse('请选择开始日期')
    finish_text = ''
    if kind == '1':
        finish = parse_time(req.get('finishDate'), '%Y-%m-%d %H')
        if finish is None:
            return refuse('请选择结束日期')
        if finish < begin:
            return refuse('结束日期不能早于开始日期')
        finish_text = req.get('finishDate').strip()
    offices = [o for o in (req.get('officeIds') or '').split(',') if o.strip()]
    if not offices:
        return refuse('请选择申请项目')
    reason = (req.get('applyDescribe') or '').strip()
    if not reason:
        return refuse('请填写申请原因')
    with LOCK:
        table('raiseSpecial').append({'id': new_id('raiseSpecial', 'rs'), 'type': kind, 'imei': d['imei'],
                                      'beginDate': req.get('beginDate').strip(), 'finishDate': finish_text,
                                      'applyDescribe': reason,
                                      'createBy': (req.get('createBy') or '').strip() or (req.user or {}).get('name', ''),
                                      'officeIds': ','.join(offices),
                                      'files': [f['path'] for f in req.files.get('uploadfile', [])],
                                      'createDate': now()})
    return ok(msg='申请已提交')


# ---------------------------------------------------------------- analysis

def buckets(kind):
    """type 1: today by hour (00..23); type 2: the last 7 days. [(label, start, end)]"""
    today = datetime.date.today()
    if str(kind) == '2':
        days = [today - datetime.timedelta(days=i) for i in range(6, -1, -1)]
        return [(d.strftime('%m-%d'), datetime.datetime.combine(d, datetime.time()),
                 datetime.datetime.combine(d + datetime.timedelta(days=1), datetime.time())) for d in days]
    start = datetime.datetime.combine(today, datetime.time())
    return [('%02d时' % h, start + datetime.timedelta(hours=h), start + datetime.timedelta(hours=h + 1))
            for h in range(24)]


def when(r):
    return datetime.datetime.strptime(r['time'], '%Y-%m-%d %H:%M:%S')


@route(BASE + 'raise/api/getImei')
def analyse_imei(req):
    return {'code': '0', 'message': '成功', 'data': {'data': [d['imei'] for d in devices(req)]}}


@route(BASE + 'raise/api/getAnalyseData')
def analyse_data(req):
    """One monitor: mean noise / PM10 / PM2.5 per bucket ("" where there is no reading)."""
    d = device(req, req.get('imei'))
    rs = readings(d['imei']) if d else []
    out = {'axisData': [], 'noiseData': [], 'pmbigData': [], 'pmsmallData': []}
    for label, a, b in buckets(req.get('type')):
        part = [r for r in rs if a <= when(r) < b]
        out['axisData'].append(label)
        for key, field in (('noiseData', 'noise'), ('pmbigData', 'pmbig'), ('pmsmallData', 'pmsmall')):
            out[key].append(str(round(sum(int(r[field]) for r in part) / len(part))) if part else '')
    return ok(data=out)


@route(BASE + 'raise/api/getAnalyseState')
def analyse_state(req):
    """Per bucket (type 1: today in 3-hour steps; type 2: the last 7 days): monitors that reported (online),
    those that did not (offline) and those with a reading over the limit (exceed)."""
    devs = devices(req)
    steps = buckets(req.get('type'))
    if str(req.get('type')) != '2':
        steps = [(steps[h][0], steps[h][1], steps[h + 2][2]) for h in range(0, 24, 3)]
    out = {'xAxisData': [], 'onlineData': [], 'offlineData': [], 'exceedData': []}
    for label, a, b in steps:
        seen = [d for d in devs if any(a <= when(r) < b for r in readings(d['imei']))]
        exceed = [d for d in devs if any(a <= when(r) < b and over(r, d) for r in readings(d['imei']))]
        out['xAxisData'].append(label)
        out['onlineData'].append(str(len(seen)))
        out['offlineData'].append(str(len(devs) - len(seen)))
        out['exceedData'].append(str(len(exceed)))
    return ok(data=out)


@route(BASE + 'raise/api/getAnalyseOverState')
def analyse_over(req):
    """Over-limit readings of the project per time of day (8 periods), today (type 1) or the last 7 days (type 2)."""
    steps = buckets(req.get('type'))
    a, b = steps[0][1], steps[-1][2]
    counts = [0] * len(PERIODS)
    for d in devices(req):
        for r in readings(d['imei']):
            t = when(r)
            if a <= t < b and over(r, d):
                counts[next(i for i, (h0, h1) in enumerate(PERIODS) if h0 <= t.hour < h1)] += 1
    return ok(data={'list': [str(c) for c in counts]})
